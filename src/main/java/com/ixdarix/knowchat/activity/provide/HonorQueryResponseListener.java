/*
 * Parses the response that holds the honor page address. With a success flag and a non-empty URL
 * it stores and shows the title, then loads the page in the WebView. Otherwise it hides the
 * spinner and shows a toast.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.HonorQueryParams;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 权益页地址应答：成功则打开网页并显示标题
 */
class HonorQueryResponseListener implements Response.Listener<String> {
    final HonorQueryWebviewActivity activity;

    HonorQueryResponseListener(HonorQueryWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        HonorQueryParams params = HonorQueryParams.parse(response);
        if (params != null && "#SUCCESS#".equals(params.returnFlag) && StringUtils.isNotEmpty(params.h5Url)) {
            activity.h5Title = params.h5Title;
            activity.titleView.setText(params.h5Title);
            activity.loadWebView(params.h5Url);
        } else {
            // The spinner is otherwise hidden by HonorQueryWebViewClient when a page finishes. No
            // page loads on this path, so it must be hidden here.
            activity.progressRing.setVisibility(View.GONE);
            ToastUtils.show(activity, params == null ? activity.getString(R.string.kc_response_server_busy)
                    : StringUtils.normalize(params.returnText));
        }
    }
}
