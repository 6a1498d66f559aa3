/*
 * Bridges BaseQuickAdapter's load-more event to NoticeVideoActivity by calling its loadMore() each
 * time the adapter requests another page.
 */
package com.ixdarix.knowchat.activity.notice;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多监听
 */
class NoticeVideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final NoticeVideoActivity activity;

    NoticeVideoLoadMoreListener(NoticeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity. loadMore();
    }
}
