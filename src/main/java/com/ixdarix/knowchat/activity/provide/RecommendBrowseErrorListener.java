/*
 * Handles a failed recommended-list request. It stops both loading indicators, shows a
 * network-error toast and marks load-more as failed, so the adapter's load-more can be tried
 * again.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 推荐列表请求失败：提示网络错误
 */
class RecommendBrowseErrorListener implements Response.ErrorListener {
    final ProvideListFragment owner;

    RecommendBrowseErrorListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressRing.setVisibility(View.GONE);
        owner.refreshLayout.setRefreshing(false);
        ToastUtils.show(owner.context, R.string.kc_net_error);
        owner.adapter.loadMoreFail();
    }
}
