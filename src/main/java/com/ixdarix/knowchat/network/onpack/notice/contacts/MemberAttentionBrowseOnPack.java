/*
 * Builds the XML body of request 16_142, the followed-contacts section of the contacts list, using
 * fields inherited from ContactsBrowseBaseOnPack. The constructor fills memberID from UserManager
 * and stores the given initTime and cursorLocation. getXml writes all three as they are.
 */
package com.ixdarix.knowchat.network.onpack.notice.contacts;

import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 描述：消息细览之:通知 - 消息列表 - 通讯录 - 关注
 *
 */
public class MemberAttentionBrowseOnPack extends ContactsBrowseBaseOnPack {
    private static final String REQUEST_CODE = "16_142";

    public MemberAttentionBrowseOnPack(String initTime, String cursorLocation) {
        this.memberID = UserManager.getMemberID();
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
        buffer.append("<MemberAttentionBrowseOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        // Both values are concatenated without escaping, so a null argument appears as the text
        // "null".
        buffer.append("<InitTime>" + initTime + "</InitTime>");
        buffer.append("<CursorLocation>" + cursorLocation + "</CursorLocation>");
        buffer.append("</MemberAttentionBrowseOnPack>");
        return buffer.toString();
    }
}
