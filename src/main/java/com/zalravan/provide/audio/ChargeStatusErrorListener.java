/*
 * Volley error handler for the charge status query that does nothing. A failed query leaves
 * knowCoinBalance and the stored query interval unchanged.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 上报失败不影响通话 */
class ChargeStatusErrorListener implements Response.ErrorListener {
    final NimAudioDialerActivity activity;

    ChargeStatusErrorListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
