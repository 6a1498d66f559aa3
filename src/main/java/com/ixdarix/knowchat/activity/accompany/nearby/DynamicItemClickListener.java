/*
 * Opens an image of one dynamic when an item in its image list is tapped. Fast repeated taps are
 * filtered out first.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ClickUtils;

/**
 * 动态列表项点击监听器
 */
class DynamicItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DynamicBaseAdapter adapter;
    final Dynamic dynamic;

    DynamicItemClickListener(DynamicBaseAdapter adapter, Dynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickUtils.isFastClick()) {
            this.adapter.handleItemClick(position, dynamic.imageList);
        }
    }
}
