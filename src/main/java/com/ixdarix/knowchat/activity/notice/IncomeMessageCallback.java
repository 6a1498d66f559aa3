/*
 * Handler callback that applies changes to the activity's income notices list and view, chosen by
 * message code. Code 100 prepends a loaded page, 101 appends one new notice, and 102 clears
 * everything and disables pull-to-refresh. Every message returns true, including unknown codes,
 * which change nothing.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;
import android.os.Message;

import com.ixdarix.knowchat.entity.notice.NoticeDetail;

import java.util.List;

/**
 * 收益通知页的消息：100 读出的一页（接在最前），101 新通知（接在末尾），102 全部清空
 */
class IncomeMessageCallback implements Handler.Callback {
    final NoticeIncomeActivity activity;

    IncomeMessageCallback(NoticeIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            List<NoticeDetail> page = (List<NoticeDetail>) msg.obj;
            activity.refreshLayout.setRefreshing(false);
            // Pull-to-refresh stays enabled only when the page has 10 or more items. For example,
            // a page of 7 disables it.
            activity.refreshLayout.setEnabled(page.size() >= 10);
            activity.notices.addAll(0, page);
            activity.adapter.refresh();
            // Scrolls to the last item of the prepended page, e.g. index 9 for a page of 10. The
            // max keeps an empty page at position 0 instead of -1.
            activity.recyclerView.scrollToPosition(Math.max(0, page.size() - 1));
        } else if (msg.what == 101) {
            activity.notices.add((NoticeDetail) msg.obj);
            activity.adapter.refresh();
            activity.recyclerView.scrollToPosition(activity.notices.size() - 1);
        } else if (msg.what == 102) {
            activity.notices.clear();
            activity.adapter.refresh();
            activity.refreshLayout.setEnabled(false);
        }
        return true;
    }
}
