/*
 * Volley error listener with an empty body, so a failed request changes nothing on the activity.
 */
package com.zalravan.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsumeAudioNoopErrorListener implements Response.ErrorListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioNoopErrorListener(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
