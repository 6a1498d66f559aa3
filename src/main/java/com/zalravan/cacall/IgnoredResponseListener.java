/*
 * Volley success callback whose handler does nothing with the response, so the request's outcome
 * leaves the consume-side activity unchanged.
 */
package com.zalravan.cacall;

import com.android.volley.Response;

/** 请求成功回调，不做处理 */
class IgnoredResponseListener implements Response.Listener<String> {
    final NimConsumeVideoActivity activity;

    IgnoredResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleIgnoredResponse(response);
    }

    public void handleIgnoredResponse(String response) {

    }
}
