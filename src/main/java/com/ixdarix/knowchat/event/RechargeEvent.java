/*
 * Immutable pair of an order id and a payment type. They are kept together so the call page can
 * later query that order's result.
 */
package com.ixdarix.knowchat.event;

/**
 * 充值下单完成：通话页按订单号与支付方式延时查询充值结果
 */
public class RechargeEvent {
    private final String orderId;
    private final String payType;

    public RechargeEvent(String orderId, String payType) {
        this.orderId = orderId;
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }
}
