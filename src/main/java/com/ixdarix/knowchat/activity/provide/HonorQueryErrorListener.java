/*
 * Handles a failed honor-info request by hiding the activity's loading ring and showing a timeout
 * toast for any Volley error.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class HonorQueryErrorListener implements Response.ErrorListener{
     final HonorQueryWebviewActivity activity;

    HonorQueryErrorListener(HonorQueryWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Without this the ring made visible in onCreate would stay up.
        activity.progressRing.setVisibility(View.GONE);
        ToastUtils.show(activity, R.string.kc_response_http_timeout);
    }
}
