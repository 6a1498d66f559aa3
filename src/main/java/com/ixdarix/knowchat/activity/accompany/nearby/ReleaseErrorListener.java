/*
 * Network error callback for the publish check request: it makes the release button clickable
 * again, hides the progress view and shows a timeout toast.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发布错误监听器
 */
class ReleaseErrorListener implements Response.ErrorListener {
    final DynamicReleaseActivity activity;

    ReleaseErrorListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clickability is restored so that the user can retry after the failed request.
        activity.releaseButton.setClickable(true);
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.show(activity.activityContext, R.string.kc_response_http_timeout);
    }
}
