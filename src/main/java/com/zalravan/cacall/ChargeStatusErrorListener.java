/*
 * Error callback for the charge-status query that does nothing, so a failed query leaves the
 * balance and the stored query interval unchanged.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 查询充值结果失败回调 */
class ChargeStatusErrorListener implements Response.ErrorListener {
    final NimConsumeVideoActivity activity;

    ChargeStatusErrorListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
