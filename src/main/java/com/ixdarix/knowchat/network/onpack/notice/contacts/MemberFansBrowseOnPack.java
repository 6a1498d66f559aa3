/*
 * Builds the XML body of request 16_148 for the fans section of the contacts list. The constructor
 * fills the inherited memberID, initTime and cursorLocation fields, and getXml writes them in that
 * order.
 */
package com.ixdarix.knowchat.network.onpack.notice.contacts;

import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 描述：消息细览之:通知 - 消息列表 - 通讯录 - 粉丝
 *
 */
public class MemberFansBrowseOnPack extends ContactsBrowseBaseOnPack{
    private static final String REQUEST_CODE="16_148";

    public MemberFansBrowseOnPack(String initTime, String cursorLocation) {
        // Assigns the inherited field; the current member's ID is captured once, here at
        // construction.
        memberID = UserManager.getMemberID();
        this.initTime=initTime;
        this.cursorLocation=cursorLocation;
    }

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer=new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<MemberFansBrowseOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<InitTime>" + initTime + "</InitTime>");
        buffer.append("<CursorLocation>" + cursorLocation + "</CursorLocation>");
        buffer.append("</MemberFansBrowseOnPack>");
        return buffer.toString();
    }
}
