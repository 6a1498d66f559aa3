/*
 * Reacts to notice-tab changes: selecting the call-record or intimacy tab hides that tab's red
 * dot, and the intimacy tab also sends a local broadcast through LocalBroadcastSender. Selecting
 * the message tab does nothing here.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;

/** 滚动监听 */
class NoticePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NoticeFragment outerFragment;

    NoticePageChangeListener(NoticeFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are hidden only on selection; NoticeFragment.onReceive skips the current tab so it
        // does not show them again.
        if (position == NoticeFragment.TAB_CALL_RECORD) {
            outerFragment.titleAdapter.getRedDotView(NoticeFragment.TAB_CALL_RECORD).setVisibility(View.GONE);
        } else if (position == NoticeFragment.TAB_INTIMATE) {
            outerFragment.titleAdapter.getRedDotView(NoticeFragment.TAB_INTIMATE).setVisibility(View.GONE);
            LocalBroadcastSender.notifyIntimacyTabSelected();
        }
    }
}
