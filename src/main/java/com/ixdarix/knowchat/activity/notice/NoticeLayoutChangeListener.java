/*
 * Acts only when a layout pass changes the view's height while activity.hasMore is set. It then
 * hides the new-message alert and jumps to the last row.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

/**
 * 布局高度变化时，滚动到最后一条消息
 */

class NoticeLayoutChangeListener implements View.OnLayoutChangeListener {

    final NoticePersonActivity activity;

    NoticeLayoutChangeListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A null list, or one with zero or one row, is skipped.
        if (activity.notices == null || activity.notices.size() <= 1) {
            return;
        }

        // NoticeScrollListener sets hasMore when the last row was visible at scroll end, so the
        // list re-pins only for a user already at the bottom.
        if ((bottom - top) != (oldBottom - oldTop) && activity.hasMore) {
            activity.newMsgAlert.setVisibility(View.GONE);
            activity.recyclerView.scrollToPosition(activity.notices.size() - 1);
            activity.recyclerView.smoothScrollToPosition(activity.notices.size() - 1);
        }
    }

}
