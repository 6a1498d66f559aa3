/*
 * Volley error listener with an empty body, so a failed request leaves the activity's balance and
 * call state untouched.
 */
package com.zalravan.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsumeAudioBalanceErrorListener implements Response.ErrorListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioBalanceErrorListener(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
