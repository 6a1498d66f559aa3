/*
 * Builds the XML body of request 11_125, which sends only the current member's ID to ask whether
 * free call time can be handed out.
 */
package com.ixdarix.knowchat.network.onpack.homepage;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 描述：主要用于查询服务端是否有可发送的免费通话时长（参数：用户ID(MemberID)）
 *
 */
public class DistributeFreeTimeOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "11_125";
    // 用户ID
    private String memberID = UserManager.getMemberID();

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<DistributeFreeTimeOnPack>");
        // memberID was read from UserManager when this pack was constructed, so the XML carries
        // the ID current at that time, not at send time.
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("</DistributeFreeTimeOnPack>");

        return buffer.toString();
    }

}
