/*
 * Mutable pairing of a member id with the remark name set for that member. Both start empty and
 * change only through the setters.
 */
package com.ixdarix.knowchat.bean;

/**
 * 会员备注名
 */
public class RemarkNameBean extends BaseBean {
    private String memberID = "";
    private String remarkName = "";

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
