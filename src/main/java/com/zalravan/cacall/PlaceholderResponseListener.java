/*
 * Volley success callback that routes the response to an empty handler, leaving the consume-side
 * activity unchanged.
 */
package com.zalravan.cacall;

import com.android.volley.Response;

/** 请求成功回调，不做处理 */
class PlaceholderResponseListener implements Response.Listener<String> {
    final NimConsumeVideoActivity activity;

    PlaceholderResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {

    }
}
