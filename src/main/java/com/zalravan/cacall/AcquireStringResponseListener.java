/*
 * Receives Volley string responses and passes each to handleResponse, whose body is empty, so the
 * text is dropped and no activity state changes.
 */
package com.zalravan.cacall;

import com.android.volley.Response;

class AcquireStringResponseListener implements Response.Listener<String> {
    final NimAcquireVideoActivity activity;

    AcquireStringResponseListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {

    }
}
