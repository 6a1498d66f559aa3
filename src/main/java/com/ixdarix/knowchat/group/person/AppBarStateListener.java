/*
 * Restyles the person home header as the app bar scrolls. The base offset listener reports a
 * state, and this class swaps the title text, the back and more icons, and the indicator
 * background on the fragment's views.
 */
package com.ixdarix.knowchat.group.person;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.listener.AppBarOffsetListener;

/**
 * AppBarLayout 状态监听
 *
 */
class AppBarStateListener extends AppBarOffsetListener {
    final PersonHomeFragment fragment;
    AppBarStateListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        // Expanded and intermediate states get the same styling: white icons, the rounded white
        // indicator shape and an empty title.
        if (state == AppBarState.EXPANDED) {
            //展开状态
            fragment.tvTitle.setText("");
            fragment.ivBack.setImageResource(R.drawable.ic_small_back_arrow_white);
            fragment.ivSetMore.setImageResource(R.drawable.ic_person_home_more_white);
            fragment.homeIndicator.setBackgroundResource(R.drawable.shape_top_radius_16_white);
        } else if (state == AppBarState.COLLAPSED) {
            //折叠状态
            fragment.setTextIfNotEmpty(fragment.tvTitle, fragment.remarkName);
            fragment.ivBack.setImageResource(R.drawable.ic_small_back_arrow);
            fragment.ivSetMore.setImageResource(R.drawable.ic_person_home_more);
            fragment.homeIndicator.setBackgroundResource(R.color.white);
        } else {
            //中间状态
            fragment.tvTitle.setText("");
            fragment.ivBack.setImageResource(R.drawable.ic_small_back_arrow_white);
            fragment.ivSetMore.setImageResource(R.drawable.ic_person_home_more_white);
            fragment.homeIndicator.setBackgroundResource(R.drawable.shape_top_radius_16_white);
        }
    }
}
