/*
 * Looks up an invitation code by the anchor ID taken from the install source, under code 10_113.
 * The ID is normalized in the constructor and written as the only element. When anchorID holds an
 * empty string, the request still goes out with an empty AnchorID element.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 邀请详情查询包：按安装来源的邀请人ID（AnchorID，可为空）查邀请码
 */
public class InvitationDetailQueryOnPack extends BasicOnPack {

    private String anchorID;

    public InvitationDetailQueryOnPack(String anchorID) {
        this.anchorID = StringUtils.normalize(anchorID);
    }

    @Override
    public String getRequestCode() {
        return "10_113";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<InvitationDetailQueryOnPack>");
        buffer.append("<AnchorID>" + anchorID + "</AnchorID>");
        buffer.append("</InvitationDetailQueryOnPack>");
        return buffer.toString();
    }
}
