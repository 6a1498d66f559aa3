/*
 * Reads the withdrawal eligibility reply, including the certificate photo URL used for selfie
 * comparison; any missing tag leaves its field null.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 提现资格查询应答：通过时带认证照片地址，供自拍比对
 */
public class WithdrawCheckResponse {

    public String resultCode;
    public String resultMessage;
    public String certImageUrl;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static WithdrawCheckResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        WithdrawCheckResponse response = new WithdrawCheckResponse();
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        // The tag is matched case-sensitively as "CertImageURL".
        response.certImageUrl = fields.get("CertImageURL");
        return response;
    }
}
