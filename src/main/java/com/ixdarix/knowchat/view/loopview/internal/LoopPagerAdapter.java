/*
 * A PagerAdapter that fakes an endless carousel. With two or more items it reports LOOP_COUNT
 * pages and maps each page to an item by position modulo the item count. Subclasses only supply
 * createView for a single item.
 */
package com.ixdarix.knowchat.view.loopview.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的 PagerAdapter：页数远大于条目数，位置对条目数取余得到条目
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** 一项轮播：图片地址与标题 */
    public static class Item {
        public final String url;
        public final String title;

        public Item(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    /** 多于一项时的页数 */
    static final int LOOP_COUNT = 10000;

    protected final Context context;
    protected final BannerImageLoader imageLoader;
    protected final ViewPager viewPager;
    /** 占位图 */
    protected int displayOptions;
    public final List<Item> items = new ArrayList<>();

    public LoopPagerAdapter(Context context, BannerImageLoader loader, ViewPager viewPager) {
        this.context = context;
        this.imageLoader = loader;
        this.viewPager = viewPager;
    }

    public abstract View createView(String url, int position);

    /** 真实条目的下标 */
    public int itemIndex(int position) {
        // Example with 3 items: page 4999 maps to 4999 % 3 = 1. An empty list returns 0 instead of
        // dividing by zero.
        return items.isEmpty() ? 0 : position % items.size();
    }

    /** 从中间开始，向左向右都能滑 */
    public int startPosition() {
        // Starts near the middle on a page that maps to item 0: with 3 items, 5000 - 5000 % 3 =
        // 4998, and 4998 % 3 = 0.
        return items.size() > 1 ? LOOP_COUNT / 2 - (LOOP_COUNT / 2) % items.size() : 0;
    }

    @Override
    public int getCount() {
        // One item gives a single page with no looping, and no items give zero pages.
        return items.size() > 1 ? LOOP_COUNT : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = itemIndex(position);
        // createView receives the real item index, not the pager position.
        View view = createView(items.get(index).url, index);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every page rebuild on notifyDataSetChanged, so changed items appear.
        return POSITION_NONE;
    }
}
