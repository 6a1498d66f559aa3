/*
 * Consumes a call-report credential after a report has been submitted, under code 18_110. The body
 * carries the inherited reporter and report type, followed by CallID and BussID in that order.
 * Each field defaults to an empty string, and no value is escaped.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 使用通话举报凭证（举报提交后）
 */
public class ConsumeChatCallReportOnPack extends BasicReportOnPack {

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
        return "18_110";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><ConsumeChatCallReportOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<ReportType>").append(reportType).append("</ReportType>");
        sb.append("<CallID>").append(callID).append("</CallID>");
        sb.append("<BussID>").append(bussID).append("</BussID>");
        return sb.append("</ConsumeChatCallReportOnPack>").toString();
    }
}
