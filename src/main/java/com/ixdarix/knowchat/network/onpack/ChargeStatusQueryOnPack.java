/*
 * Queries the status of a recharge order, identified by member, payment type and order ID, under
 * code 10_081. All three values are fixed at construction. getXml passes them to XmlFields.pack as
 * tag-value pairs under the root name, and the endpoint is looked up by key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 充值订单状态查询（通话中充值后按间隔查询，到账后累加余额）
 */
public class ChargeStatusQueryOnPack extends BasicOnPack {

    private final String memberId;
    private final String payType;
    private final String orderId;

    public ChargeStatusQueryOnPack(String memberId, String payType, String orderId) {
        this.memberId = memberId;
        this.payType = payType;
        this.orderId = orderId;
    }

    public String getChargeStatusQueryUrl() {
        return ServiceUrls.get("ChargeStatusQuery");
    }

    @Override
    public String getRequestCode() {
        return "10_081";
    }

    @Override
    public String getXml() {
        return XmlFields.pack("ChargeStatusQueryOnPack", "MemberID", memberId, "PayType", payType, "OrderID", orderId);
    }
}
