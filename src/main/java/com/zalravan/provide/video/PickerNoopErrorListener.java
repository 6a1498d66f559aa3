/*
 * Volley error handler with an empty body. Any failure is dropped with no message, retry or change
 * to the picker's state.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PickerNoopErrorListener implements Response.ErrorListener {

    final NimVideoPickerActivity pickerActivity;

    PickerNoopErrorListener(NimVideoPickerActivity activity) {
        this.pickerActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {}
}
