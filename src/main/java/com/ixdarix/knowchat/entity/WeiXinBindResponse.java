/*
 * Reads the bind reply's flag and text from the flat XML; either can be null when its tag is
 * missing.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 提现微信账号绑定应答
 */
public class WeiXinBindResponse {

    public String resultCode;
    public String resultMessage;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static WeiXinBindResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        WeiXinBindResponse response = new WeiXinBindResponse();
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        return response;
    }
}
