/*
 * Volley error callback with an empty body, so a failed request changes nothing in the
 * consume-side activity.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 请求失败回调 */
class PlaceholderErrorListener implements Response.ErrorListener {
    final NimConsumeVideoActivity activity;

    PlaceholderErrorListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
