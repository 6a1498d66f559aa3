/*
 * Builds the XML body of request 17_118, which asks about the share-story popup and carries the
 * current member's ID as its only field.
 */
package com.ixdarix.knowchat.network.onpack.homepage;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 描述：分享故事弹窗查询包
 *
 */
public class ShareStoryPopQueryOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "17_118";
    //用户ID
    private String memberID = UserManager.getMemberID();

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<ShareStoryPopQueryOnPack>");
        // The ID was taken from UserManager when the pack was constructed.
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("</ShareStoryPopQueryOnPack>");
        return buffer.toString();
    }
}
