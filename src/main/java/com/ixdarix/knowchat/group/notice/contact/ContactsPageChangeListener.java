/*
 * Clears a tab's new-item badge when the user switches to that tab, and logs a page view named by
 * the tab's title.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.NoticeCountManager;

/**
 * 关系列表翻页监听
 */
class ContactsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ContactsTabFragment fragment;
    ContactsPageChangeListener(ContactsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position 1 is the fans tab and 2 the friends tab; each badge is hidden and its count
        // reset only when new items exist, and the attention tab at 0 has no badge.
        if( 1 == position ) {
            if( NoticeCountManager.getInstance().hasNewFans()) {
                fragment.redDots.get(position).setVisibility(View.INVISIBLE);
                NoticeCountManager.getInstance().setNewFansCount(0);
            }
        } else if( 2 == position) {
            if( NoticeCountManager.getInstance().hasNewFriends()) {
                fragment.redDots.get(position).setVisibility(View.INVISIBLE);
                NoticeCountManager.getInstance().setNewFriendsCount(0);
            }
        }
        // 页签埋点
        EventTracker.trackPageView(fragment.titles[position]);
    }
}
