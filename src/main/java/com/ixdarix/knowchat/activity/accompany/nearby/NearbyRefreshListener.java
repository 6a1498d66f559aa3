/*
 * Pull-to-refresh handler: it marks needRefresh and resets the shared page counter to 0 so the
 * next response replaces the list.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：从第一页重新加载附近的人
 */
class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyPeopleFragment fragment;

    NearbyRefreshListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.needRefresh = true;
        fragment.page = 0;
        fragment.loadNearbyPeople();
    }
}
