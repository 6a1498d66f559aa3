package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the signature submit started by PersonalSignAct.
 */
class SignSubmitErrorListener implements Response.ErrorListener{
    final PersonalSignAct activity;
    SignSubmitErrorListener(PersonalSignAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
