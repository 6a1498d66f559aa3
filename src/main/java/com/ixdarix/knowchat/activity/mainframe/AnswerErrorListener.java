/*
 * Error callback for the answer request that ignores every failure: nothing is shown or retried.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AnswerErrorListener implements Response.ErrorListener {
    final ProvideFragment fragment;

    AnswerErrorListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
