/*
 * Called by BaseQuickAdapter when load-more is triggered at the end of the list; it only asks the
 * host's loadComments to fetch the next page.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多回调
 */
class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    LoadMoreListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadComments();
    }

}
