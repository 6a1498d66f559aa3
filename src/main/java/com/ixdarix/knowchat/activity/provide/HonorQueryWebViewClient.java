/*
 * Hides the activity's loading spinner each time the WebView reports a finished page load. When
 * the address lookup fails, HonorQueryResponseListener hides the spinner instead.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 权益页加载完成后收起加载圈
 */
class HonorQueryWebViewClient extends WebViewClient {
    final HonorQueryWebviewActivity activity;

    HonorQueryWebViewClient(HonorQueryWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressRing.setVisibility(View.GONE);
    }
}
