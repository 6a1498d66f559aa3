/*
 * Builds the XML body of request 16_149 for the friends section of the contacts list. The
 * constructor sets the inherited memberID from UserManager plus the given initTime and
 * cursorLocation, and getXml writes all three.
 */
package com.ixdarix.knowchat.network.onpack.notice.contacts;

import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 描述：消息细览之:通知 - 消息列表 - 通讯录 - 好友
 *
 */
public class MemberFriendBrowseOnPack extends ContactsBrowseBaseOnPack {
    private static final String REQUEST_CODE = "16_149";

    public MemberFriendBrowseOnPack(String initTime, String cursorLocation) {
        memberID = UserManager.getMemberID();
        this.initTime = initTime;
        this.cursorLocation = cursorLocation;
    }

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<MemberFriendBrowseOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        // Values are concatenated without escaping, so a null argument is sent as the text "null".
        buffer.append("<InitTime>" + initTime + "</InitTime>");
        buffer.append("<CursorLocation>" + cursorLocation + "</CursorLocation>");
        buffer.append("</MemberFriendBrowseOnPack>");
        return buffer.toString();
    }
}
