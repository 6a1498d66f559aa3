/*
 * Volley success handler that passes the raw response string, together with the pack's current
 * call status, to the dialer activity's onCallPackResponse.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;

class DialerCallResponseListener implements Response.Listener<String> {

    final NimVideoDialerActivity dialerActivity;
    final ProvideChatCallPack callPack;

    DialerCallResponseListener(NimVideoDialerActivity activity, ProvideChatCallPack pack) {
        this.dialerActivity = activity;
        this.callPack = pack;
    }


    @Override
    public void onResponse(String s) {
        handleCallResponse(s);
    }

    public void handleCallResponse(String response) {
        // callStatus is read when the response arrives, not when the listener is built, so any
        // change to the pack after the request was sent is seen here.
        dialerActivity.onCallPackResponse(callPack.callStatus, response);
    }
}
