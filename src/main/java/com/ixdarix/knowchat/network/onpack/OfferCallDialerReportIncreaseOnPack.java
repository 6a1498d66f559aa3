/*
 * Files a report from the dialing side of an offered call under code 18_113. Besides the inherited
 * reporter and report type, it carries the call ID, report type code, free-text content and an
 * evidence file path. Each field defaults to an empty string. The element layout matches the
 * picker-side report and differs only in root element and request code.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 约聊通话：拨打方举报
 */
public class OfferCallDialerReportIncreaseOnPack extends BasicReportOnPack {

    private String callID = "";
    private String typeCode = "";
    private String content = "";
    private String filePath = "";

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getRequestCode() {
        return "18_113";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><OfferCallDialerReportIncreaseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<ReportType>").append(reportType).append("</ReportType>");
        sb.append("<CallID>").append(callID).append("</CallID>");
        sb.append("<TypeCode>").append(typeCode).append("</TypeCode>");
        sb.append("<Content>").append(content).append("</Content>");
        sb.append("<FilePath>").append(filePath).append("</FilePath>");
        return sb.append("</OfferCallDialerReportIncreaseOnPack>").toString();
    }
}
