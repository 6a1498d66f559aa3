/*
 * Builds the XML body of request 14_102, which asks for the details of one missed call. The call
 * is identified by the call ID passed in, and the current member's ID is sent with it.
 */
package com.ixdarix.knowchat.network.onpack.notice;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 查询未接来电详情包
 *
 */
public class CallMissedSummaryOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "14_102";
    private String callID;
    private String memberID;

    public CallMissedSummaryOnPack(String callID) {
        this.callID = callID;
        // The member ID is fixed at construction, so a later change of logged-in user does not
        // reach this pack.
        this.memberID = UserManager.getMemberID();
    }

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<CallMissedSummaryOnPack>");
        buffer.append("<CallID>" + callID + "</CallID>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("</CallMissedSummaryOnPack>");

        return buffer.toString();
    }
}
