/*
 * Pull-to-refresh handler: it resets the fragment's paging flags, reloads the channel from its
 * first page, then reports a touch statistic.
 */
package com.ixdarix.knowchat.activity.provide;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdarix.knowchat.statistics.StatisticsHelper;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProvideListFragment owner;

    RefreshListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshData();
        StatisticsHelper.report(owner.context, "TOUCH", "");
    }
}
