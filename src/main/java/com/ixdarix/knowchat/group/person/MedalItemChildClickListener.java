/*
 * Handles taps on a medal list item's child views. It opens the medal detail screen with that
 * medal's image URL, name and description.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack;
import com.ixdarix.knowchat.utils.ClickUtils;

class MedalItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final FemaleMedalListAct activity;
    MedalItemChildClickListener(FemaleMedalListAct activity) { this.activity = activity; }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the honor medal layout get through; other child views and fast repeat taps
        // are ignored.
        if (view.getId() != R.id.ll_honor_medal || ClickUtils.isFastClick()) return;
        // The position indexes the activity's medals list, and its element is cast to the medal
        // pack type.
        MemberPackageDetailDotPack pack = (MemberPackageDetailDotPack) activity.medals.get(position);
        HonorMedalShowAct.start(activity.context, pack.getPropsImgUrl(),
                pack.getPropsName(), pack.getPropsDesc());
    }
}
