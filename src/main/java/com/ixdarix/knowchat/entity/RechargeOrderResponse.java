/*
 * Turns the WeChat H5 order reply into a result code, message and pay-page URL. Callers compare
 * resultCode with wxUnsupportedCode to spot the unsupported case.
 */
package com.ixdarix.knowchat.entity;

import java.util.Map;

/**
 * 充值下单应答（微信H5）：成功时带支付页地址
 */
public class RechargeOrderResponse {

    /** 当前版本不支持微信支付时服务端返回的标志 */
    public final String wxUnsupportedCode = "#FAILURE#$WeiXinPay_Unsupported$";
    public String resultCode;
    public String resultMessage;
    public String payUrl;

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static RechargeOrderResponse parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        RechargeOrderResponse response = new RechargeOrderResponse();
        // Map.get gives null for a tag the reply lacks, so any of the three fields can be null
        // even when parsing succeeds.
        response.resultCode = fields.get("ReturnFlag");
        response.resultMessage = fields.get("ReturnText");
        response.payUrl = fields.get("PayUrl");
        return response;
    }
}
