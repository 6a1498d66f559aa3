/*
 * Volley success listener that discards the response string. onResponse forwards it to
 * handleResponse, whose body is empty, so no activity state changes.
 */
package com.zalravan.audio;

import com.android.volley.Response;

class ConsumeAudioNoopResponse implements Response.Listener<String> {

    final NimConsumeAudioActivity activity;

    ConsumeAudioNoopResponse(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    void handleResponse(String response) {
    }

}
