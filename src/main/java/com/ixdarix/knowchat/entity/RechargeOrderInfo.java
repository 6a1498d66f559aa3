/*
 * Holds the chosen recharge package and the payment-method switches. The switches start empty and
 * are filled only by readSwitches, which reads them from the server's reply.
 */
package com.ixdarix.knowchat.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 选中的充值套餐：金额（元）、到账知币与微信支付方式开关（"2" 为APP支付，其余为H5）
 */
public class RechargeOrderInfo implements Serializable {

    public String total_Fee = "";
    public String chargeKnowCoin = "";
    public String weiXinPaySwitch = "";
    /** 支付宝支付方式开关："2" 为客户端签名支付，其余为网页支付 */
    public String aliPaySwitch = "";

    public RechargeOrderInfo(String totalFee, String chargeKnowCoin) {
        this.total_Fee = totalFee;
        this.chargeKnowCoin = chargeKnowCoin;
    }

    /**
     * 服务端随本单给出的支付方式开关（PaySwitchQuery 应答）；无法解析或失败时保持原值
     */
    public void readSwitches(String xml) {
        // A reply that cannot be parsed gives null fields, so nothing changes; a ReturnFlag other
        // than exactly "#SUCCESS#" also leaves both switches as they were.
        Map<String, String> fields = XmlFields.read(xml);
        if (fields != null && "#SUCCESS#".equals(fields.get("ReturnFlag"))) {
            // On success, a switch tag that is absent becomes "", which the field rules treat as
            // the non-"2" (H5 or web) path.
            weiXinPaySwitch = fields.getOrDefault("WeiXinPaySwitch", "");
            aliPaySwitch = fields.getOrDefault("AliPaySwitch", "");
        }
    }
}
