/*
 * Volley error handler for a call request. If the pack is still in the DialWaiting state when the
 * request fails, calling is disabled, the server-busy text is shown and the activity is scheduled
 * to finish; errors in any other state are ignored.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.plp.R;

class DialerCallErrorListener implements Response.ErrorListener {

    final NimVideoDialerActivity dialerActivity;
    final ProvideChatCallPack callPack;

    DialerCallErrorListener(NimVideoDialerActivity activity, ProvideChatCallPack pack) {
        this.dialerActivity = activity;
        this.callPack = pack;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The constant comes first in equals, so a null callStatus counts as not DialWaiting
        // instead of throwing.
        if ("DialWaiting".equals(callPack.callStatus)) {
            dialerActivity.callDisabled = true;
            dialerActivity.showTipText(dialerActivity.getString(R.string.kc_response_server_busy));
            dialerActivity.scheduleFinish();
        }
    }
}
