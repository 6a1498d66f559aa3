/*
 * Parses the charge-status poll reply. XmlFields.read flattens the XML into a map, and five tags
 * are copied by name, each left null when absent. All values stay strings, including ChargeAmount
 * and QueryIntervalTime.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 充值订单状态应答：ChargeStatus "1" 到账（ChargeAmount 为到账流星），"0" 未支付；QueryIntervalTime 为下次查询间隔（秒）
 */
public class ChargeStatusQueryToPack extends BasicToPack {

    private String chargeStatus;
    private String chargeAmount;
    private String queryIntervalTime;

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getQueryIntervalTime() {
        return queryIntervalTime;
    }

    /** 无法解析时返回 null */
    public static ChargeStatusQueryToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        ChargeStatusQueryToPack pack = new ChargeStatusQueryToPack();
        // Only the flag and text are taken from the base fields, so downloadUrl is never set by
        // this parser.
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        pack.chargeStatus = fields.get("ChargeStatus");
        pack.chargeAmount = fields.get("ChargeAmount");
        pack.queryIntervalTime = fields.get("QueryIntervalTime");
        return pack;
    }
}
