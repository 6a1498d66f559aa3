/*
 * Records a profile visit under code 17_110. Both IDs are set through setters and default to empty
 * strings. getXml writes them in MemberID then BeMemberID order without escaping, so swapping the
 * two setters reverses who is recorded as the visitor.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 访客记录：BeMemberID 访问了 MemberID 的主页
 */
public class MemberVisitorIncreaseOnPack extends BasicOnPack {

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
        return "17_110";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberVisitorIncreaseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<BeMemberID>").append(beMemberID).append("</BeMemberID>");
        return sb.append("</MemberVisitorIncreaseOnPack>").toString();
    }

    public String getMemberVisitorIncreaseUrl() {
        // The endpoint is resolved by the MemberVisitorIncrease key on each call.
        return ServiceUrls.get("MemberVisitorIncrease");
    }
}
