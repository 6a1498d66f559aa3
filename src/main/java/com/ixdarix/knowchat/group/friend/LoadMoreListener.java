/*
 * Connects the adapter's load-more trigger to the fragment's loadMore method; nothing else happens
 * here.
 */
package com.ixdarix.knowchat.group.friend;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final MakeFriendFragment owner;

    LoadMoreListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {
        owner.loadMore();
    }
}
