/*
 * Reads the password-check reply through XmlFields.read and keeps its ReturnFlag and ReturnText
 * values.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 更换手机号前的密码校验应答
 */
public class PhoneChangeVerifyResponse {

    public String returnFlag;
    public String returnMessage;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static PhoneChangeVerifyResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        PhoneChangeVerifyResponse response = new PhoneChangeVerifyResponse();
        // A tag absent from the reply gives a null field, since Map.get returns null for a missing
        // key.
        response.returnFlag = fields.get("ReturnFlag");
        response.returnMessage = fields.get("ReturnText");
        return response;
    }
}
