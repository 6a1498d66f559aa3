/*
 * Handles item clicks in the nested album list of a CustomizeAdapter row. After the fast-click
 * filter and a listener null check, it stores a next-level access label and calls onAlbumClick.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.utils.ClickUtils;

class CustomizeItemClickListener extends OnItemClickListener {
    final CustomizeAdapter adapter;
    final BaseViewHolder holder;

    CustomizeItemClickListener(CustomizeAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
        if (!ClickUtils.isFastClick()) {
            if (null != adapter.listener) {
                // Unlike CustomizeChatClickListener, the label is written only when the click
                // actually reaches the listener.
                PreferenceHelper.putString("Call_Access_Next_Level","聊场卡片(聊过的人)");
                // The first argument is the outer row's position; the second is the tapped item's
                // index inside the inner list.
                adapter.listener.onAlbumClick(holder.getLayoutPosition(), position);
            }
        }
    }
}
