/*
 * Load-more callback for the grid. It pages through the recommendation feed first; once
 * recommendLoaded is "Yes" it requests album browse pages until loadFinished is "Yes".
 */
package com.ixdarix.knowchat.activity.provide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ProvideListFragment owner;

    LoadMoreListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {

        if (owner.albums.size() > 0) { //初始化成功且数据不为空之后 加载更多的位置
            // Both actions are set to nextPage so that neither load method resets its offsets or
            // clears the list.
            owner.requestAction = "nextPage";
            owner.loadAction = "nextPage";
        }
        if ("Yes".equals(owner.recommendLoaded)) {
            if ("Yes".equals(owner.loadFinished)) {
                ToastUtils.show(owner.context, R.string.kc_no_more_data);
                owner.adapter.loadMoreEnd(true);
            } else {
                owner.loadAlbumPage();
            }
        } else {
            owner.loadRecommendPage();
        }
    }
}
