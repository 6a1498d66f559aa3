/*
 * Maps the selected tab to fragment.dynamicType: page 1 gives 1, and any other page, such as 0,
 * gives 0.
 */
package com.ixdarix.knowchat.group.person;

import androidx.viewpager.widget.ViewPager;

/**
 * 关于/动态标签页切换：本人主页在动态页时，底部按钮发布动态（dynamicType 1），在关于页时不发布
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PersonHomeFragment fragment;

    PageChangeListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.dynamicType = position == 1 ? 1 : 0;
    }
}
