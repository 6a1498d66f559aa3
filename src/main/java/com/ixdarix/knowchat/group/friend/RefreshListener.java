/*
 * Pull-to-refresh handler: it reloads the first page of list data through the fragment and then
 * reloads the advertisements.
 */
package com.ixdarix.knowchat.group.friend;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MakeFriendFragment owner;

    RefreshListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {

        // 上下拉刷新重置数据
        owner.loadInitialData();

        owner.loadAdvertisements();
    }
}
