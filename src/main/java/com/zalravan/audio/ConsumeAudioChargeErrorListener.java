/*
 * Ignores Volley errors, since onErrorResponse is empty. A failed request neither retries nor
 * changes the activity's balance or call state.
 */
package com.zalravan.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConsumeAudioChargeErrorListener implements  Response.ErrorListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioChargeErrorListener(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
