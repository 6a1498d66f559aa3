/*
 * Shows the refresh spinner and reloads. setRefreshing(true) does not fire the refresh listener,
 * so refreshData is called directly.
 */
package com.ixdarix.knowchat.activity.provide;

/**
 * 回到顶部后下拉刷新
 */
class ScrollTopRefreshRunnable implements Runnable {
    final ProvideListFragment owner;

    ScrollTopRefreshRunnable(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
        owner.refreshData();
    }
}
