/*
 * Error callback for the hall request that ignores every failure.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HallErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    HallErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
