/*
 * Shows a list of image URLs as an endlessly swiping ViewPager, with one indicator dot per image
 * in an externally supplied layout and an optional title view. setImageLoader must run before
 * setData, because it creates the ClickableLoopAdapter whose items list setData fills. setData
 * rebuilds the dots, resets lastPosition, refreshes the adapter and jumps to the adapter's start
 * position. Page changes go to BannerPageChangeListener, and a tap on a page reaches
 * OnItemClickListener with the position the adapter passed to createView.
 */
package com.ixdarix.knowchat.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.view.loopview.internal.BannerImageLoader;
import com.ixdarix.knowchat.view.loopview.internal.LoopPagerAdapter;

import java.util.List;

/**
 * 循环轮播图：图片页、指示点（可换成外部的点布局）、可选标题，点击回调给出真实下标
 */
public class BannerView extends FrameLayout {

    /** 点击第 position 张 */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** 翻页回调：position 为真实下标，pagerPosition 为 ViewPager 的位置 */
    public interface OnPageListener {
        void onFirstPage(int position, int pagerPosition);

        void onPageSelected(int position, int pagerPosition);

        void onLastPage(int position, int pagerPosition);
    }

    /**
     * Created in the constructor and fills the whole frame; the indicator layout and title view
     * are outside views handed in through the setters.
     */
    final ViewPager viewPager;
    LoopPagerAdapter loopAdapter;
    LinearLayout indicatorLayout;
    TextView titleView;
    int indicatorSelectedRes = R.drawable.shape_banner_dot_selected;
    int indicatorNormalRes = R.drawable.shape_banner_dot_normal;
    /**
     * -1 means no page is recorded yet; setData and reset both put it back to -1 whenever the data
     * changes.
     */
    int lastPosition = -1;
    OnPageListener pageListener;
    OnItemClickListener itemClickListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    public void setImageLoader(BannerImageLoader loader) {
        loopAdapter = new ClickableLoopAdapter(this, loader);
        viewPager.setAdapter(loopAdapter);
    }

    /** 用外部的布局显示指示点 */
    public void setReplaceDots(LinearLayout dots) {
        indicatorLayout = dots;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setOnPageListener(OnPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setData(List<String> urls) {
        // Throws if setImageLoader has not been called, since loopAdapter is still null; every URL
        // gets an empty title.
        loopAdapter.items.clear();
        for (String url : urls) {
            loopAdapter.items.add(new LoopPagerAdapter.Item(url, ""));
        }
        // Dots are rebuilt from the new item count before the pager is refreshed.
        fillDots();
        lastPosition = -1;
        loopAdapter.notifyDataSetChanged();
        // Jumps without animation to a page in the middle of the loop range that maps to item 0.
        viewPager.setCurrentItem(loopAdapter.startPosition(), false);
        // Runs the selection handling by hand for the start page, because ViewPager may not report
        // a selection when the current item does not change.
        new BannerPageChangeListener(this).onPageSelected(viewPager.getCurrentItem());
    }

    /** 清空图片和指示点 */
    public void reset() {
        // Unlike setData, this tolerates a missing adapter and a missing indicator layout.
        if (loopAdapter != null) {
            loopAdapter.items.clear();
            loopAdapter.notifyDataSetChanged();
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
        }
        lastPosition = -1;
    }

    /** 一张图时不显示指示点 */
    private void fillDots() {
        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        // Example: 1 URL leaves the layout empty, while 4 URLs add four dots.
        if (loopAdapter.items.size() < 2) {
            return;
        }
        // This is 3dp in pixels; at a density of 2.0 it gives 6 px on each side of every dot.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < loopAdapter.items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            // All dots start with the normal drawable; nothing in this method marks a selected
            // one.
            dot.setImageResource(indicatorNormalRes);
            indicatorLayout.addView(dot, lp);
        }
    }

    /** 每页点击时回调真实下标 */
    static class ClickableLoopAdapter extends ImageLoopAdapter implements View.OnClickListener {
        final BannerView banner;

        ClickableLoopAdapter(BannerView banner, BannerImageLoader loader) {
            super(banner.getContext(), loader, banner.viewPager);
            this.banner = banner;
        }

        @Override
        public View createView(String url, int position) {
            View view = super.createView(url, position);
            // The position handed to createView is kept as the view tag, so onClick can read it
            // back without knowing the pager position.
            view.setTag(position);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no item listener is set.
            if (banner.itemClickListener != null) {
                banner.itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }
}
