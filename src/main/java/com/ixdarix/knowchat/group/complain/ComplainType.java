/*
 * Each report entry point pairs a report category with an entrance label. PERSON_HOME and NOTICE
 * share the Member category, so only the label tells them apart on the server.
 */
package com.ixdarix.knowchat.group.complain;

/**
 * 举报入口：举报类别与入口名随举报一起提交
 */
public enum ComplainType {

    PERSON_HOME("Member", "个人主页"),
    NOTICE("Member", "私信"),
    DYNAMIC("Dynamic", "动态");

    private final String reportType;
    private final String reportEntrance;

    ComplainType(String reportType, String reportEntrance) {
        this.reportType = reportType;
        this.reportEntrance = reportEntrance;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportEntrance() {
        return reportEntrance;
    }
}
