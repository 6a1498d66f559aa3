/*
 * Handles row taps. After the fast-click check, the row's MemberAlbum item type picks the action:
 * type 0 opens that person's home page through the fragment, type 2 passes its routeUrl to
 * ClipboardUtils.handle, and any other type does nothing.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

/**
 * RecyclerView Item点击事件
 */
class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final MakeFriendFragment owner;

    ItemClickListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (ClickUtils.isFastClick()) return;


        // The cast requires every item in the adapter to be a MemberAlbum.
        MemberAlbum memberAlbum = (MemberAlbum) adapter.getData().get(position);

        // 展示用户个人页
        if (memberAlbum.getItemType() == 0) {
            owner.openPersonHome(adapter, position);
        } else if (memberAlbum.getItemType() == 2) { // 执行路由跳转
            ClipboardUtils.handle(owner.hostContext, memberAlbum.routeUrl);
        }
    }


}
