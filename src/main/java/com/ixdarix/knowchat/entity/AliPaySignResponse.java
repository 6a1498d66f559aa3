/*
 * Holds the parsed client-payment signing reply. parse copies ReturnFlag, ReturnText and
 * SignString from the XmlFields map into the three fields.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 支付宝客户端支付签名应答：sign 串由服务端生成
 */
public class AliPaySignResponse {

    public String resultCode;
    public String resultMessage;
    public String signString;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static AliPaySignResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        AliPaySignResponse response = new AliPaySignResponse();
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        // Null when the reply has no SignString tag.
        response.signString = fields.get("SignString");
        return response;
    }
}
