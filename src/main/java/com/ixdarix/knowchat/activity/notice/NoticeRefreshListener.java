/*
 * Each pull-to-refresh gesture starts a new LoadHistoryTask, an inner class created on the
 * activity, so the task can reach the activity's fields.
 */
package com.ixdarix.knowchat.activity.notice;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 消息列表下拉监听
 */

class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NoticePersonActivity activity;

    NoticeRefreshListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.new LoadHistoryTask().execute();
    }

}
