/*
 * Error callback for the new-user gift request that ignores every failure, so neither the notice
 * dialog nor the daily task runs on that path.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewPersonGiftErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    NewPersonGiftErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
