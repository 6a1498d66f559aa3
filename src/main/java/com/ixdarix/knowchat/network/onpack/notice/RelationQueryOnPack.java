/*
 * Builds the XML body of request 16_154, which asks for the relation between another member and
 * the current user. An intimacy query flag is passed through as a string.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 查询关系包（可选查询亲密度）
 *
 */
public class RelationQueryOnPack extends BasicOnPack {
    private String memberID = "";
    /**
     * The constructor, the only one, overwrites both empty defaults, possibly with null.
     */
    private String whetherQueryIntimacy = "";

    public RelationQueryOnPack(String memberID, String whetherQueryIntimacy) {
        this.memberID = memberID;
        this.whetherQueryIntimacy = whetherQueryIntimacy;
    }

    @Override
    public String getRequestCode() {
        return "16_154";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<RelationQueryOnPack>");
        buffer.append("<MemberID>" + StringUtils.nullToEmpty(memberID) + "</MemberID>");
        // Unlike the other two fields, the current user's ID is read from UserManager each time
        // getXml runs rather than stored at construction.
        buffer.append("<MyMemberID>" + UserManager.getMemberID() + "</MyMemberID>");
        buffer.append("<WhetherQueryIntimacy>" + StringUtils.nullToEmpty(whetherQueryIntimacy) + "</WhetherQueryIntimacy>");
        buffer.append("</RelationQueryOnPack>");

        return buffer.toString();
    }

}
