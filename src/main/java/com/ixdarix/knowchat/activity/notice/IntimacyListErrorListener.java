/*
 * Volley error callback for an intimacy-list page request. Whatever the error, it marks the
 * adapter's load-more as failed and then shows a network-failure toast.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 亲密榜请求失败：提示网络连接失败，加载更多置为失败
 */
class IntimacyListErrorListener implements Response.ErrorListener {
    final NoticeIntimacyFragment fragment;

    IntimacyListErrorListener(NoticeIntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.browseAdapter.loadMoreFail();
        ToastUtils.showToast(fragment.context, "网络连接失败");
    }
}
