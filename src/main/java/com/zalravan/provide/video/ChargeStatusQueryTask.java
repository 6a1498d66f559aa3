/*
 * Runnable that runs one recharge status check: it carries an order id and a pay type and passes
 * them to queryChargeStatus when it runs.
 */
package com.zalravan.provide.video;

class ChargeStatusQueryTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;
    final String orderId;
    final String payType;

    ChargeStatusQueryTask(NimVideoDialerActivity activity, String orderId, String payType) {
        this.dialerActivity = activity;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void run() {
        dialerActivity.queryChargeStatus(orderId, payType);
    }
}
