/*
 * When scrolling stops, records in activity.hasMore whether the last row is visible and hides the
 * new-message alert in that case. NoticeLayoutChangeListener reads the same flag.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表滚动监听
 */

class NoticeScrollListener extends RecyclerView.OnScrollListener {

    final NoticePersonActivity activity;

    NoticeScrollListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当滑动到底部时，不再显示新消息提醒栏
            activity.hasMore = activity.layoutManager.findLastVisibleItemPosition() == activity.notices.size() - 1;
            if (activity.hasMore) {
                activity.newMsgAlert.setVisibility(View.GONE);
            }
        }
    }
}
