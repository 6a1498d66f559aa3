/*
 * Requests the list of report types for an offered call under code 18_107. The body writes the
 * inherited MemberID and ReportType, then ChatType. Every field defaults to an empty string, so
 * any field left unset goes out as an empty element.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 约聊通话举报类型
 */
public class OfferCallReportTypeConfigBrowseOnPack extends BasicReportOnPack {

    private String chatType = "";

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getRequestCode() {
        return "18_107";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><OfferCallReportTypeConfigBrowseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<ReportType>").append(reportType).append("</ReportType>");
        sb.append("<ChatType>").append(chatType).append("</ChatType>");
        return sb.append("</OfferCallReportTypeConfigBrowseOnPack>").toString();
    }
}
