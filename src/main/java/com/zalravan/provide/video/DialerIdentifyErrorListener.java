/*
 * Volley error listener for the dialer identify report; it returns without changing any state of
 * the dialer activity.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 上报失败不影响通话 */
class DialerIdentifyErrorListener implements Response.ErrorListener {
    final NimVideoDialerActivity dialerActivity;

    DialerIdentifyErrorListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
