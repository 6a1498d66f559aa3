/*
 * Volley success handler that passes the raw response string unchanged to the dialer activity's
 * handleBalanceMessage; this class does no parsing of its own.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;

class DialerMessageResponseListener implements Response.Listener<String> {

    final NimVideoDialerActivity dialerActivity;

    DialerMessageResponseListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }


    @Override
    public void onResponse(String s) {
        handleMessageResponse(s);
    }

    public void handleMessageResponse(String response) {
        dialerActivity.handleBalanceMessage(response);
    }
}
