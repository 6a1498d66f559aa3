/*
 * Builds the bind request for a withdrawal WeChat account from the member ID and the unionid,
 * openid and name obtained at authorization, sent as a flat XML body.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 提现微信账号绑定请求：授权得到的 unionid、openid 与微信名称
 */
public class WeiXinBindRequest {

    public String memberId;
    public String unionId;
    public String openId;
    public String accountName;

    public WeiXinBindRequest(String memberId, String unionId, String openId, String accountName) {
        this.memberId = memberId;
        this.unionId = unionId;
        this.openId = openId;
        this.accountName = accountName;
    }

    public String getUrl() {
        return ServiceUrls.get("WeiXinAccountBind");
    }

    public String getXml() {
        // Tag order follows the argument pairs, and pack escapes each value.
        return XmlFields.pack("WeiXinAccountBindOnPack", "MemberID", memberId, "UnionID", unionId,
                "OpenID", openId, "AccountName", accountName);
    }
}
