/*
 * Volley error callback for the request that clears a member's intimacy. Whatever the error, it
 * shows a network-failure toast using the fragment's context and leaves the list unchanged.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 清空亲密度请求失败
 */
class EmptyIntimacyErrorListener implements Response.ErrorListener {
    final NoticeIntimacyFragment fragment;

    EmptyIntimacyErrorListener(NoticeIntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(fragment.context, "网络连接失败");
    }
}
