/*
 * Queries a member's bound WeChat withdrawal account. One instance built with memberId makes the
 * request through getUrl and getXml; parse fills a separate instance from the flat reply via
 * XmlFields. Each result field is null when its tag is absent, so bindStatus should be compared,
 * not just tested for emptiness.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.Map;

/**
 * 提现微信账号查询：请求为会员ID，应答为绑定状态（Have/None）、账号与名称
 */
public class WeiXinAccountResponse {

    public String memberId;
    public String resultCode;
    public String resultMessage;
    public String bindStatus;
    public String bankCardNo;
    public String accountName;

    public WeiXinAccountResponse() {
    }

    public WeiXinAccountResponse(String memberId) {
        this.memberId = memberId;
    }

    public String getUrl() {
        return ServiceUrls.get("WeiXinAccountQuery");
    }

    public String getXml() {
        // pack escapes memberId before placing it in the body.
        return XmlFields.pack("WeiXinAccountQueryOnPack", "MemberID", memberId);
    }

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static WeiXinAccountResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        WeiXinAccountResponse response = new WeiXinAccountResponse();
        // Map.get gives null for any missing tag, so each of these five fields can be null after a
        // successful parse.
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        response.bindStatus = fields.get("BindStatus");
        response.bankCardNo = fields.get("BankCardNo");
        response.accountName = fields.get("AccountName");
        return response;
    }
}
