/*
 * Builds the tab strip for the person home pager. It makes one title view per entry in the
 * fragment's tabTitles, each wired to a TabTitleClickListener for its index, plus one line
 * indicator under the selected tab.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    final PersonHomeFragment fragment;
    TitleNavigatorAdapter(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public int getCount() {
        // A null title list counts as zero tabs.
        return fragment.tabTitles == null ? 0 : fragment.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText((CharSequence) fragment.tabTitles.get(index));
        titleView.setTextSize(14);
        // The normal and selected colors are the same, so the color transition has no visible
        // effect and only the indicator marks the selected tab.
        titleView.setNormalColor(Color.parseColor("#22242A"));
        titleView.setSelectedColor(Color.parseColor("#22242A"));
        titleView.setOnClickListener(new TabTitleClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed 14 dp line width instead of the title width. The height,
        // width and corner radius are converted from dp to pixels.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 14.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        indicator.setColors(Color.parseColor("#22242A"));
        return indicator;
    }
}
