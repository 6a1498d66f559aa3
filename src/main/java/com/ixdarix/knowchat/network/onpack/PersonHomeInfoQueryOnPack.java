/*
 * Fetches a member's profile page for a viewer under code 17_101. memberID is the profile owner
 * and myMemberID is the viewer. Both default to empty strings, are set through setters and are
 * written in MemberID then MyMemberID order. The endpoint comes from the PersonHomeInfoQuery key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 个人主页查询：MyMemberID 查看 MemberID 的主页
 */
public class PersonHomeInfoQueryOnPack extends BasicOnPack {

    private String memberID = "";
    private String myMemberID = "";

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setMyMemberID(String myMemberID) {
        this.myMemberID = myMemberID;
    }

    @Override
    public String getRequestCode() {
        return "17_101";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><PersonHomeInfoQueryOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<MyMemberID>").append(myMemberID).append("</MyMemberID>");
        return sb.append("</PersonHomeInfoQueryOnPack>").toString();
    }

    public String getPersonHomeInfoQueryUrl() {
        return ServiceUrls.get("PersonHomeInfoQuery");
    }
}
