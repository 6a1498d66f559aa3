/*
 * Handles messages posted to a Handler for NoticeVideoActivity by changing the activity's notice
 * list and refreshing its adapter. Message 100 with a NoticeDetail in obj adds it to the top and
 * scrolls there; message 101 empties the list and ends load-more.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;
import android.os.Message;

import com.ixdarix.knowchat.entity.notice.NoticeDetail;

/**
 * 处理通知信息
 */
class NoticeVideoHandlerCallback implements Handler.Callback {

    final NoticeVideoActivity activity;

    NoticeVideoHandlerCallback(NoticeVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            if (msg.obj != null) {
                // New details go to index 0, the same position both scroll calls target; a message
                // 100 with null obj changes nothing.
                activity. noticeList.add(0, (NoticeDetail) msg.obj);
                activity. adapter.refreshData();
                activity. recyclerView.scrollToPosition(0);
                activity. recyclerView.smoothScrollToPosition(0);
            }
        } else if (msg.what == 101) {
            activity. noticeList.clear();
            activity. adapter.refreshData();
            // With the list cleared, loadMoreEnd(true) marks loading as finished on the adapter.
            activity. adapter.loadMoreEnd(true);
        }
        // Returns true for every message, including unknown what values, so the Handler never
        // passes any of them on to its own handleMessage.
        return true;
    }
}
