/*
 * Passes each call-status response text, unparsed, to the activity's onBalanceInsufficientPack,
 * leaving all parsing and any action to it.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;

/** 每分钟通话状态应答：余额不足时结束通话 */
class CallStatusResponseListener implements Response.Listener<String> {
    final NimAudioDialerActivity activity;

    CallStatusResponseListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.onBalanceInsufficientPack(response);
    }
}
