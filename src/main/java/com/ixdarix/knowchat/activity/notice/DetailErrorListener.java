/*
 * On any network error, hides the loading view and shows the timeout message whatever the error's
 * kind, so the loading view does not stay on screen.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class DetailErrorListener implements Response.ErrorListener {
    final NoticePersonActivity activity;

    DetailErrorListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.show(activity.context, R.string.kc_response_http_timeout);
    }
}
