/*
 * Load-more handler: it clears needRefresh and requests again without touching page, so the
 * request uses the value the last successful response left.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多：请求下一页（页码在上一页应答后已加一）
 */
class NearbyLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final NearbyPeopleFragment fragment;

    NearbyLoadMoreListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.needRefresh = false;
        fragment.loadNearbyPeople();
    }
}
