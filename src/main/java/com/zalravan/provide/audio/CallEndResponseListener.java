/*
 * When the end-of-call report succeeds, clears the activity's isCalling flag; the response body is
 * not read.
 */
package com.zalravan.provide.audio;

import com.android.volley.Response;

/** 结束呼叫已上报 */
class CallEndResponseListener implements Response.Listener<String> {
    final NimAudioDialerActivity activity;

    CallEndResponseListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.isCalling = false;
    }
}
