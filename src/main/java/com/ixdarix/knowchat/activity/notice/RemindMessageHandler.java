/*
 * Applies list changes to the remind screen: 100 prepends a loaded page of older notices, 101
 * appends one new notice, and 102 clears everything.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;
import android.os.Message;

import com.ixdarix.knowchat.entity.notice.NoticeDetail;

import java.util.ArrayList;

class RemindMessageHandler implements Handler.Callback {
    final NoticeKnowRemindActivity activity;

    RemindMessageHandler(NoticeKnowRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 刷新即加载更多
        if (msg.what == 100) {
            // 停止刷新
            this.activity.refreshLayout.setRefreshing(false);
            // 启用刷新
            ArrayList<NoticeDetail> list = (ArrayList<NoticeDetail>) msg.obj;
            // Treats a full page as a sign of more: 10 items keep pull-to-refresh enabled, 7 turn
            // it off.
            this.activity.refreshLayout.setEnabled(list.size() >= 10);
            // 新增消息到列表头部
            this.activity.noticeList.addAll(0, list);
            this.activity.adapter.refresh();
            // Position list.size() - 1 is the last prepended item, so the previous first row sits
            // right below it.
            this.activity.recyclerView.scrollToPosition(list.size() - 1);
        } else if (msg.what == 101) {
            this.activity.noticeList.add((NoticeDetail) msg.obj);
            this.activity.adapter.refresh();
            this.activity.recyclerView.scrollToPosition(this.activity.noticeList.size() - 1);
        } else if (msg.what == 102) {
            this.activity.noticeList.clear();
            this.activity.adapter.refresh();
            // With nothing listed, pulling to load older notices is turned off.
            this.activity.refreshLayout.setEnabled(false);
        }
        return true;
    }
}
