/*
 * Reports a member under code 18_101. The packet carries the inherited reporter and report type,
 * plus the reported member, type code, report ID, entry point, description text and image URLs.
 * Scalar fields default to empty strings and the image list to an empty list, so unset values
 * appear as empty elements. Only the description and each image URL pass through XmlNode.escape.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.entity.XmlNode;

import java.util.ArrayList;

/**
 * 举报会员：被举报人、举报类型与入口、说明文字与图片地址
 */
public class KnowReportIncreaseOnPack extends BasicReportOnPack {

    private String beInformer = "";
    private String reportTypeCode = "";
    private String reportID = "";
    private String reportEntrance = "";
    private String reportText = "";
    private ArrayList<String> reportImages = new ArrayList<>();

    public void setBeInformer(String beInformer) {
        this.beInformer = beInformer;
    }

    public void setReportTypeCode(String reportTypeCode) {
        this.reportTypeCode = reportTypeCode;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public void setReportEntrance(String reportEntrance) {
        this.reportEntrance = reportEntrance;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public void setReportImages(ArrayList<String> reportImages) {
        // The list reference is stored, not copied, so entries the caller adds before getXml still
        // appear in the packet. The list must not be null, because getXml iterates over it.
        this.reportImages = reportImages;
    }

    @Override
    public String getRequestCode() {
        return "18_101";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><KnowReportIncreaseOnPack>");
        sb.append("<MemberID>").append(memberID).append("</MemberID>");
        sb.append("<BeInformer>").append(beInformer).append("</BeInformer>");
        sb.append("<ReportTypeCode>").append(reportTypeCode).append("</ReportTypeCode>");
        sb.append("<ReportType>").append(reportType).append("</ReportType>");
        sb.append("<ReportID>").append(reportID).append("</ReportID>");
        sb.append("<ReportEntrance>").append(reportEntrance).append("</ReportEntrance>");
        sb.append("<ReportText>").append(XmlNode.escape(reportText)).append("</ReportText>");
        // Each URL becomes its own ReportImage child, in list order. An empty list still produces
        // the ReportImages wrapper, with no children inside it.
        sb.append("<ReportImages>");
        for (String url : reportImages) {
            sb.append("<ReportImage>").append(XmlNode.escape(url)).append("</ReportImage>");
        }
        sb.append("</ReportImages>");
        return sb.append("</KnowReportIncreaseOnPack>").toString();
    }
}
