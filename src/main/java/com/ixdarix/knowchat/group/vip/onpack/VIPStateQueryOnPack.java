/*
 * Builds the VIP state query body, a single MemberID inside a VIPStateQueryOnPack root. It is sent
 * with request code 17_133 to the URL named VIPStateQuery.
 */
package com.ixdarix.knowchat.group.vip.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 会员状态查询
 */
public class VIPStateQueryOnPack extends BasicOnPack {

    private String memberID = "";

    /**
     * memberID can be set here or later through setMemberID, and getXml uses whichever value was
     * set last.
     */
    public VIPStateQueryOnPack(String memberID) {
        this.memberID = memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String getRequestCode() {
        return "17_133";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><VIPStateQueryOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        return sb.append("</VIPStateQueryOnPack>").toString();
    }

    public String getVIPStateQueryUrl() {
        return ServiceUrls.get("VIPStateQuery");
    }
}
