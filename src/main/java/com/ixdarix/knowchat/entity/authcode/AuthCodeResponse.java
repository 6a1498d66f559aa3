/*
 * Reads the SMS code reply's flag and text; returnMessage comes from the ReturnText tag, and
 * either is null if absent.
 */
package com.ixdarix.knowchat.entity.authcode;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 短信验证码应答
 */
public class AuthCodeResponse {

    public String returnFlag;
    public String returnMessage;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static AuthCodeResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        AuthCodeResponse response = new AuthCodeResponse();
        response.returnFlag = fields.get("ReturnFlag");
        response.returnMessage = fields.get("ReturnText");
        return response;
    }
}
