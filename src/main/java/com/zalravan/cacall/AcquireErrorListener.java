/*
 * Receives Volley error callbacks for a request made by the acquire video screen and takes no
 * action on them.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AcquireErrorListener implements Response.ErrorListener {
    final NimAcquireVideoActivity activity;

    AcquireErrorListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
