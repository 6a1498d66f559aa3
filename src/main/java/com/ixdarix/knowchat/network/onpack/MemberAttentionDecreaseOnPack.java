/*
 * Unfollows: memberID stops following beMemberID, under code 17_109. Both IDs come in through
 * setters and default to empty strings. getXml writes them in MemberID, BeMemberID order without
 * escaping, so the IDs must be plain text.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 取消关注：MemberID 不再关注 BeMemberID
 */
public class MemberAttentionDecreaseOnPack extends BasicOnPack {

    private String memberID = "";
    private String beMemberID = "";

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setBeMemberID(String beMemberID) {
        this.beMemberID = beMemberID;
    }

    @Override
    public String getRequestCode() {
        return "17_109";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberAttentionDecreaseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<BeMemberID>").append(beMemberID).append("</BeMemberID>");
        return sb.append("</MemberAttentionDecreaseOnPack>").toString();
    }
}
