/*
 * Per-title callbacks from CommonPagerTitleView. Selection switches the title between the
 * adapter's bold and normal typefaces and two colours, and paging scales the title's KcScaleLayout
 * linearly between the adapter's minScale and maxScale.
 */
package com.ixdarix.knowchat.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.view.KcScaleLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class TabTitleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {

    final TabAdapter adapter;
    final TextView titleView;
    final Context context;
    final KcScaleLayout scaleLayout;

    TabTitleListener(TabAdapter adapter, TextView titleView, Context context, KcScaleLayout scaleLayout) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.context = context;
        this.scaleLayout = scaleLayout;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // 选中的时候
        titleView.setTypeface(adapter.boldTypeface);
        int color = this.context.getResources().getColor(R.color.base_indicator_title_s);
        this.titleView.setTextColor(color);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // 未选中的时候
        titleView.setTypeface(adapter.normalTypeface);
        int color = this.context.getResources().getColor(R.color.base_indicator_title_n);
        titleView.setTextColor(color);
    }

    @Override
    public void onLeave(int index, int totalCount, float mLastEnterVal, boolean leftToRight) {
        // 离开时缩小
        float scale = adapter.maxScale - adapter.scaleDelta * mLastEnterVal;
        scaleLayout.setScale(scale, scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterVal, boolean leftToRight) {
        // 进入时放大
        float scale = adapter.minScale + adapter.scaleDelta * enterVal;
        scaleLayout.setScale(scale, scale);
    }
}
