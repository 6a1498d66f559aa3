/*
 * Builds the MagicIndicator tab strip for a ViewPager, with one title per entry of titles, each
 * inflated from a layout that holds a text view and a red-dot view. Each title gets a
 * TitleScaleListener, which sets its text to maxScale when selected and minScale when deselected.
 * Each title also gets a TitleClickListener, which moves the pager to that title's index. Red-dot
 * views are kept by index so callers can show or hide them. Clicks only switch pages once
 * setViewPager has supplied a pager.
 */
package com.ixdarix.knowchat.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ScalePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 带红点的标签标题：选中的标题放大到 maxScale，其余为 minScale；点击切换到对应页
 */
public class TabTitleAdapter extends CommonNavigatorAdapter {

    private final String[] titles;
    private final float maxScale;
    private final float minScale;
    /**
     * Filled by getTitleView at the title's index and sized to titles, so valid indexes match
     * getCount.
     */
    private final View[] redDotViews;
    /**
     * Package-private so TitleClickListener reads it at click time, which means a pager set after
     * the titles are built still takes effect.
     */
    ViewPager viewPager;

    public TabTitleAdapter(String[] titles, float maxScale, float minScale) {
        this.titles = titles;
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.redDotViews = new View[titles.length];
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** 标题上的红点，标题创建前为 null */
    public View getRedDotView(int index) {
        // An index outside 0 to titles.length - 1 throws ArrayIndexOutOfBoundsException.
        return redDotViews[index];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_navigator_red_dot_tab);
        TextView textView = titleView.findViewById(R.id.item_navigator_text);
        textView.setText(titles[index]);
        // A rebuilt title overwrites its slot, so getRedDotView returns the newest view.
        redDotViews[index] = titleView.findViewById(R.id.item_navigator_red_dot);
        // Only select and deselect change the scale; onLeave and onEnter are empty, so there is no
        // gradual scaling during a swipe.
        titleView.setOnPagerTitleChangeListener(new TitleScaleListener(textView, maxScale, minScale));
        titleView.setOnClickListener(new TitleClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new ScalePagerIndicator(context);
    }

    /** 选中时放大标题 */
    static class TitleScaleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
        final TextView textView;
        final float maxScale;
        final float minScale;

        TitleScaleListener(TextView textView, float maxScale, float minScale) {
            this.textView = textView;
            this.maxScale = maxScale;
            this.minScale = minScale;
        }

        @Override
        public void onSelected(int index, int totalCount) {
            textView.setScaleX(maxScale);
            textView.setScaleY(maxScale);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            textView.setScaleX(minScale);
            textView.setScaleY(minScale);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }

    /** 点击标题切换页面 */
    static class TitleClickListener implements View.OnClickListener {
        final TabTitleAdapter adapter;
        final int index;

        TitleClickListener(TabTitleAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // A click that arrives before setViewPager is ignored rather than failing.
            if (adapter.viewPager != null) adapter.viewPager.setCurrentItem(index);
        }
    }
}
