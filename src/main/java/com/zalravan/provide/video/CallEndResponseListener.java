/*
 * Clears needsCancel once the server has answered the call-end report, whatever the reply says;
 * the body is never parsed.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;

/** 结束呼叫已上报：不再需要取消 */
class CallEndResponseListener implements Response.Listener<String> {
    final NimVideoDialerActivity dialerActivity;

    CallEndResponseListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        dialerActivity.needsCancel = false;
    }
}
