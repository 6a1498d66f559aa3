/*
 * Describes the MemberAccountBind request. The constructor sets the member, action, platform,
 * account, nickname and token, and password and authCode are set afterwards when needed. getXml
 * packs all eight values under MemberAccountBindOnPack.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 账号绑定请求：动作（Bind）、平台（PhoneNumber/QQ/WeChat）、账号与昵称；
 * 手机绑定另带验证码或登录密码
 */
public class BindRequest {

    public String userId;
    public String action;
    public String platform;
    public String account;
    public String nickname;
    public String token;
    /**
     * password and authCode are not set by the constructor. They default to "" and are still sent
     * as tags when left empty.
     */
    public String password = "";
    public String authCode = "";

    public BindRequest(String userId, String action, String platform, String account, String nickname, String token) {
        this.userId = userId;
        this.action = action;
        this.platform = platform;
        this.account = account;
        this.nickname = nickname;
        this.token = token;
    }

    public String getUrl() {
        return ServiceUrls.get("MemberAccountBind");
    }

    public String getXml() {
        // The arguments alternate tag name and value. The order here is the order passed to
        // XmlFields.pack.
        return XmlFields.pack("MemberAccountBindOnPack", "MemberID", userId, "Action", action,
                "Platform", platform, "Account", account, "Nickname", nickname, "Token", token,
                "PassWord", password, "AuthCode", authCode);
    }
}
