/*
 * Shows each page title the WebView reports in the activity's title bar, or the intent title when
 * the reported one is empty.
 */
package com.ixdarix.knowchat.activity.provide;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixdarix.knowchat.utils.StringUtils;

class HonorQueryChromeClient extends WebChromeClient{
    final HonorQueryWebviewActivity activity;

    HonorQueryChromeClient(HonorQueryWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (StringUtils.isNotEmpty(title)) {
            activity.titleView.setText(title);
        } else {
            activity.titleView.setText(activity.h5Title);
        }
        // Appended even when empty, so onBackPressed can pop one entry per visited page.
        activity.titleHistory.add(title);
    }
}
