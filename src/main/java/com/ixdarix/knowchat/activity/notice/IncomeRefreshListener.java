/*
 * Pull-to-refresh handler that creates and executes a new LoadNoticesTask, an inner class of the
 * activity, on each refresh.
 */
package com.ixdarix.knowchat.activity.notice;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉读出更早的一页收益通知
 */
class IncomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeIncomeActivity activity;

    IncomeRefreshListener(NoticeIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.new LoadNoticesTask().execute();
    }
}
