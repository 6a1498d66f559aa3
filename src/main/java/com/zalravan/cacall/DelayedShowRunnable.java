/*
 * Runnable that asks the consume-side activity to query the charge status for the stored outFlowId
 * and chargeType when it runs, so the query can be deferred.
 */
package com.zalravan.cacall;

/**
 * 查询充值状态
 */
class DelayedShowRunnable implements Runnable {
    final NimConsumeVideoActivity activity;
    final String outFlowId;
    final String chargeType;

    DelayedShowRunnable(NimConsumeVideoActivity activity, String outFlowId, String chargeType) {
        this.activity = activity;
        this.outFlowId = outFlowId;
        this.chargeType = chargeType;
    }

    @Override
    public void run() {
        activity.queryChargeStatus(outFlowId, chargeType);
    }
}
