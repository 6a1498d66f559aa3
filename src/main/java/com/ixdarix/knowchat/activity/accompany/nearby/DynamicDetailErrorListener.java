/*
 * Volley error callback for loading the dynamic detail. It hides the loading view and toasts the
 * generic network error string; the content layout stays hidden as it was.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class DynamicDetailErrorListener implements Response.ErrorListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    DynamicDetailErrorListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity.context, R.string.kc_net_error);
    }

}
