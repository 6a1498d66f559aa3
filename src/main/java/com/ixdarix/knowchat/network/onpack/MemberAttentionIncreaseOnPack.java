/*
 * Follows: memberID starts following beMemberID, under code 17_108. Both IDs come in through
 * setters and default to empty strings. getXml writes them in MemberID, BeMemberID order without
 * escaping, so the IDs must be plain text.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 关注：MemberID 关注 BeMemberID
 */
public class MemberAttentionIncreaseOnPack extends BasicOnPack {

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
        return "17_108";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberAttentionIncreaseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<BeMemberID>").append(beMemberID).append("</BeMemberID>");
        return sb.append("</MemberAttentionIncreaseOnPack>").toString();
    }

    public String getMemberAttentionIncreaseUrl() {
        // The endpoint is resolved by the MemberAttentionIncrease key on each call.
        return ServiceUrls.get("MemberAttentionIncrease");
    }
}
