/*
 * Runnable that asks the activity to query the status of one payment. It keeps the payment id and
 * type given at construction, so a delayed post still queries the same payment.
 */
package com.zalravan.provide.audio;

class ChargeQueryTask implements Runnable {
    final NimAudioDialerActivity activity;
    final String payId;
    final String payType;

    ChargeQueryTask(NimAudioDialerActivity activity, String payId, String payType) {
        this.activity = activity;
        this.payId = payId;
        this.payType = payType;
    }

    @Override
    public void run() {
        activity.queryChargeStatus(payId, payType);
    }
}
