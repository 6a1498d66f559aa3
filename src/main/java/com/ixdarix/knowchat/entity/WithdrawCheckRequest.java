/*
 * Builds the withdrawal eligibility request from the member ID and the amount string, with both
 * values escaped by pack.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 提现资格查询请求：会员ID与提现金额
 */
public class WithdrawCheckRequest {

    public String memberId;
    public String amount;

    public WithdrawCheckRequest(String memberId, String amount) {
        this.memberId = memberId;
        this.amount = amount;
    }

    public String getUrl() {
        return ServiceUrls.get("WithdrawCheck");
    }

    public String getXml() {
        return XmlFields.pack("WithdrawCheckOnPack", "MemberID", memberId, "Amount", amount);
    }
}
