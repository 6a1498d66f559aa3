/*
 * Builds the SMS code request from member ID, country code, phone number and code type, sent as a
 * flat XML body.
 */
package com.ixdarix.knowchat.entity.authcode;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;

/**
 * 短信验证码请求：国家码、手机号与用途（Bind 绑定、ChangeBind 更换绑定）
 */
public class AuthCodeRequest {

    public String memberId;
    public String countryCode;
    public String phoneNumber;
    public String codeType;

    public AuthCodeRequest(String memberId, String countryCode, String phoneNumber, String codeType) {
        this.memberId = memberId;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.codeType = codeType;
    }

    public String getUrl() {
        return ServiceUrls.get("AuthCodeSend");
    }

    public String getXml() {
        // codeType is sent as given, so callers pass the exact strings Bind or ChangeBind.
        return XmlFields.pack("AuthCodeSendOnPack", "MemberID", memberId, "CountryCode", countryCode,
                "PhoneNumber", phoneNumber, "CodeType", codeType);
    }
}
