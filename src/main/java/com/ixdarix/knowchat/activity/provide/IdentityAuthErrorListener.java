/*
 * Handles a failed identity submission: hides the loading ring, makes the submit button clickable
 * again so the user can retry, and shows a timeout toast whatever the error.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class IdentityAuthErrorListener implements Response.ErrorListener{
     final IdentityAuthenVerifyActivity activity;

    IdentityAuthErrorListener(IdentityAuthenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressRing.setVisibility(View.GONE);
        activity.submitView.setClickable(true);
        ToastUtils.show(activity.context, R.string.kc_response_http_timeout);
    }
}
