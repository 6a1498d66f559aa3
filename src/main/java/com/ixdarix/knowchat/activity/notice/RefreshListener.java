/*
 * Passes every pull-to-refresh gesture to the intimacy fragment's reloadData and keeps no state
 * beyond that fragment reference.
 */
package com.ixdarix.knowchat.activity.notice;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 亲密榜下拉刷新：从第一页重新加载
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeIntimacyFragment fragment;

    RefreshListener(NoticeIntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadData();
    }
}
