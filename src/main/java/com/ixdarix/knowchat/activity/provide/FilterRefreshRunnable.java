/*
 * Shows the refresh spinner and reloads. setRefreshing(true) does not fire the refresh listener,
 * so refreshData is called directly.
 */
package com.ixdarix.knowchat.activity.provide;

/**
 * 筛选条件变化后回到顶部并重新加载
 */
class FilterRefreshRunnable implements Runnable {
    final ProvideListFragment owner;

    FilterRefreshRunnable(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
        owner.refreshData();
    }
}
