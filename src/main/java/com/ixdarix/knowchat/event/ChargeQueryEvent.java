/*
 * Immutable pair of a payment order id and an illegal id. They travel together so a subscriber can
 * query that recharge's result.
 */
package com.ixdarix.knowchat.event;

/**
 * 通话中充值：按支付单号查询充值结果
 */
public class ChargeQueryEvent {
    private final String payId;
    private final String illegalId;

    public ChargeQueryEvent(String payId, String illegalId) {
        this.payId = payId;
        this.illegalId = illegalId;
    }

    public String getPayId() {
        return payId;
    }

    public String getIllegalId() {
        return illegalId;
    }
}
