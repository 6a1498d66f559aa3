/*
 * Volley error handler with an empty body. Any failure is dropped with no message, retry or change
 * to the dialer's state.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DialerNoopErrorListener implements Response.ErrorListener {

    final NimVideoDialerActivity dialerActivity;

    DialerNoopErrorListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {}
}
