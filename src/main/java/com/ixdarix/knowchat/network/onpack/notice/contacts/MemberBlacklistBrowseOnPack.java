/*
 * Builds the XML body of request 16_145 for the blacklist section of the contacts list, with the
 * same three elements as the follow, fans and friends packs. Unlike those packs, it extends
 * BasicOnPack directly and declares its own memberID, initTime and cursorLocation fields.
 */
package com.ixdarix.knowchat.network.onpack.notice.contacts;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 描述：消息细览之:通知 - 消息列表 - 通讯录 - 黑名单
 *
 */
public class MemberBlacklistBrowseOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "16_145";
    /**
     * Initialised from UserManager when the pack is created, before the constructor body runs.
     */
    private String memberID = UserManager.getMemberID();
    private String initTime;
    private String cursorLocation;

    public MemberBlacklistBrowseOnPack(String initTime, String cursorLocation) {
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
        buffer.append("<MemberBlacklistBrowseOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<InitTime>" + initTime + "</InitTime>");
        buffer.append("<CursorLocation>" + cursorLocation + "</CursorLocation>");
        buffer.append("</MemberBlacklistBrowseOnPack>");
        return buffer.toString();
    }
}
