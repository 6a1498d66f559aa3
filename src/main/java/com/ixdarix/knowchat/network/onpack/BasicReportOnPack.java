/*
 * Holds the reporter and report category shared by report packets. Both default to empty strings,
 * so unset values never serialize as null.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 举报相关请求的公共字段：举报人与举报类别
 */
public abstract class BasicReportOnPack extends BasicOnPack {

    protected String memberID = "";
    protected String reportType = "";

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
