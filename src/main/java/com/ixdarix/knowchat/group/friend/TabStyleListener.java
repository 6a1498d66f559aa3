/*
 * Styles one tab title text view as the navigator selects and deselects its tab. Selection swaps
 * in the selected background drawable and highlight text colour. Deselection restores the normal
 * drawable and the plain text colour.
 */
package com.ixdarix.knowchat.group.friend;

import android.graphics.Color;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class TabStyleListener implements CommonPagerTitleView.OnPagerTitleChangeListener{

    final MakeFriendTabAdapter adapter;
    final TextView titleView;
    TabStyleListener(MakeFriendTabAdapter adapter, TextView titleView){
        this.adapter = adapter;
        this.titleView = titleView;
    }
    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setBackgroundResource(R.drawable.bg_make_friend_tab_s);
        titleView.setTextColor(Color.parseColor("#0082FF"));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setBackgroundResource(R.drawable.bg_make_friend_tab_n);
        titleView.setTextColor(Color.parseColor("#686B77"));
    }

    /**
     * Swipe progress is ignored, so the style changes only at selection and deselection with no
     * blending in between.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
