/*
 * Load-more callback from the list adapter that forwards each request to the fragment's loadMore.
 */
package com.ixdarix.knowchat.activity.notice;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 亲密榜上拉加载下一页
 */
class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final NoticeIntimacyFragment fragment;

    LoadMoreListener(NoticeIntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadMore();
    }
}
