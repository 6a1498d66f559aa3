/*
 * After each tab switch, asks the fragment's root view to lay out again. When the view is already
 * gone, getView returns null and nothing is done.
 */
package com.ixdarix.knowchat.group.person.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换tab后重新测量高度（WrapContentHeightViewPager 按内容定高）
 */
class PersonInfoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PersonInfoFragment fragment;

    PersonInfoPageChangeListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.getView() != null) {
            fragment.getView().requestLayout();
        }
    }
}
