/*
 * Queries the member's withdrawal account. The request instance supplies the URL and XML; parse
 * returns a separate instance with the result, balance and frozen amount from the flat reply. The
 * amounts stay strings as sent, so callers do any number parsing.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.Map;

/**
 * 提现账户查询：请求为会员ID，应答为可提现余额与冻结金额
 */
public class WithdrawAccountResponse {

    public String memberId;
    public String resultCode;
    public String resultMessage;
    public String amount;
    public String frozenAmount;

    public WithdrawAccountResponse() {
    }

    public WithdrawAccountResponse(String memberId) {
        this.memberId = memberId;
    }

    public String getUrl() {
        return ServiceUrls.get("WithdrawAccountQuery");
    }

    public String getXml() {
        return XmlFields.pack("WithdrawAccountQueryOnPack", "MemberID", memberId);
    }

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static WithdrawAccountResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        WithdrawAccountResponse response = new WithdrawAccountResponse();
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        // Both amounts are null if their tags are missing.
        response.amount = fields.get("Amount");
        response.frozenAmount = fields.get("FrozenAmount");
        return response;
    }
}
