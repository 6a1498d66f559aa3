/*
 * Each pull-to-refresh creates and runs a fresh LoadNoticesTask bound to the activity to load more
 * notices.
 */
package com.ixdarix.knowchat.activity.notice;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RemindRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeKnowRemindActivity activity;

    RemindRefreshListener(NoticeKnowRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.new LoadNoticesTask().execute();
    }
}
