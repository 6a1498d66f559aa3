/*
 * Volley error callback for the balance request that leaves the consume-side activity untouched,
 * so a failed request does not end the call.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 请求失败回调 */
class BalanceErrorListener implements Response.ErrorListener {
    final NimConsumeVideoActivity activity;

    BalanceErrorListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
