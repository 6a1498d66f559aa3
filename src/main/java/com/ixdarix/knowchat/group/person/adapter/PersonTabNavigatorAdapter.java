/*
 * Builds the tab titles and the underline indicator for a profile pager from a fixed array of
 * titles. Each title fades between grey and near-black as it gains or loses selection. Its click
 * switches the ViewPager given through setViewPager. The two scale factors size different things:
 * normalScale sizes only the title text, and selectedScale sizes only the indicator's width.
 */
package com.ixdarix.knowchat.group.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 个人资料页的tab标题：点击标题切换 ViewPager 的页
 */
public class PersonTabNavigatorAdapter extends CommonNavigatorAdapter {

    private final String[] titles;
    /** 未选中、选中时的标题缩放 */
    private final float normalScale;
    private final float selectedScale;
    /**
     * Set after construction; until it is set, taps on titles are ignored instead of failing.
     */
    private ViewPager viewPager;

    public PersonTabNavigatorAdapter(String[] titles, float normalScale, float selectedScale) {
        this.titles = titles;
        this.normalScale = normalScale;
        this.selectedScale = selectedScale;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null titles array shows no tabs instead of throwing.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(titles[index]);
        // With normalScale 1.2 the text size is 18.
        titleView.setTextSize(15 * normalScale);
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#22242A"));
        titleView.setOnClickListener(new TitleClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        // MODE_EXACTLY draws the line at this fixed width. With selectedScale 1.5 the width is
        // 21dp, converted to pixels for the device.
        indicator.setLineWidth(UIUtil.dip2px(context, 14.0 * selectedScale));
        indicator.setColors(Color.parseColor("#22242A"));
        return indicator;
    }

    static class TitleClickListener implements View.OnClickListener {
        final PersonTabNavigatorAdapter adapter;
        final int index;

        TitleClickListener(PersonTabNavigatorAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The ViewPager is read at click time, so one set after the titles were built still
            // works.
            if (adapter.viewPager != null) {
                adapter.viewPager.setCurrentItem(index);
            }
        }
    }
}
