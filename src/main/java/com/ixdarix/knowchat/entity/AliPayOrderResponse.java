/*
 * Holds the parsed web-payment order reply. parse copies ReturnFlag, ReturnText and PayUrl from
 * the XmlFields map into the three fields.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 支付宝网页支付下单应答：成功时带支付页地址
 */
public class AliPayOrderResponse {

    public String resultCode;
    public String resultMessage;
    public String payUrl;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static AliPayOrderResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        AliPayOrderResponse response = new AliPayOrderResponse();
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        // Null when the reply has no PayUrl tag.
        response.payUrl = fields.get("PayUrl");
        return response;
    }
}
