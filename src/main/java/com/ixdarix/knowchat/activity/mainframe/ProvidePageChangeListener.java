/*
 * Forwards each ViewPager page selection to ProvideFragment.setCurrentTab with its 0-based
 * position, so the fragment's current tab follows the visible page.
 */
package com.ixdarix.knowchat.activity.mainframe;

import androidx.viewpager.widget.ViewPager;

/** 热门、活跃、新人切换：当前标签跟随选中的页面，筛选与弹层都按当前标签 */
class ProvidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ProvideFragment fragment;

    ProvidePageChangeListener(ProvideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.setCurrentTab(position);
    }
}
