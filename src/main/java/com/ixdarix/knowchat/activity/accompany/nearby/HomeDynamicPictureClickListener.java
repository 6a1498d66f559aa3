/*
 * Item-click handler for a dynamic's picture grid that opens the picture view at the tapped index
 * over the dynamic's full picture list.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ClickUtils;

class HomeDynamicPictureClickListener implements BaseQuickAdapter.OnItemClickListener {
    final HomeDynamicAdapter adapter;
    final Dynamic userDynamic;

    HomeDynamicPictureClickListener(HomeDynamicAdapter adapter, Dynamic dynamic) {
        this.adapter = adapter;
        this.userDynamic = dynamic;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        // Rapid repeat taps rated fast by ClickUtils are ignored, so one tap opens one viewer.
        if (!ClickUtils.isFastClick()) {
            this.adapter.showPicture(i, this.userDynamic.pictures);
        }
    }
}
