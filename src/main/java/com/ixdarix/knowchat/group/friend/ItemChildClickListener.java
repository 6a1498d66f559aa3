/*
 * Forwards taps on child views inside list rows to the fragment's handleAccostClick, passing the
 * adapter, the view and the position, after dropping fast repeat taps.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.utils.ClickUtils;

/**
 * RecyclerView Item子项点击事件
 */
class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final MakeFriendFragment owner;

    ItemChildClickListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The debounce check stops a double tap from triggering the accost action twice.
        if (ClickUtils.isFastClick()) return;

        // 搭讪事件
        owner.handleAccostClick(adapter, view, position);
    }
}
