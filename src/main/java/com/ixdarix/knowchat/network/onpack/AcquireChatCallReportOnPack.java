/*
 * Report request whose XML is built by hand rather than through XmlConverter, writing MemberID,
 * ReportType, CallID and BussID in that fixed order.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 领取通话举报凭证
 */
public class AcquireChatCallReportOnPack extends BasicReportOnPack {

    private String callID = "";
    private String bussID = "";

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public void setBussID(String bussID) {
        this.bussID = bussID;
    }

    @Override
    public String getRequestCode() {
        return "18_109";
    }

    @Override
    public String getXml() {
        // memberID and reportType are inherited; callID and bussID stay empty unless set, giving
        // empty CallID and BussID elements.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><AcquireChatCallReportOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<ReportType>").append(reportType).append("</ReportType>");
        sb.append("<CallID>").append(callID).append("</CallID>");
        sb.append("<BussID>").append(bussID).append("</BussID>");
        return sb.append("</AcquireChatCallReportOnPack>").toString();
    }
}
