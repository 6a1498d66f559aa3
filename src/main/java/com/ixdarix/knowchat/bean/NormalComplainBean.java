/*
 * Mutable record of one ordinary complaint, carrying the complainant id, the reported member id
 * and a report id as Strings that start empty and change only through the setters.
 */
package com.ixdarix.knowchat.bean;

/**
 * 普通投诉信息
 */
public class NormalComplainBean extends BaseBean {
    /** 投诉人ID */
    private String memberId = "";
    /** 被投诉人ID */
    private String beInformer = "";
    private String reportId = "";

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getBeInformer() {
        return beInformer;
    }

    public void setBeInformer(String beInformer) {
        this.beInformer = beInformer;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
