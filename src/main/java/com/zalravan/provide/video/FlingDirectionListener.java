/*
 * Forwards the swipe direction value unchanged to the activity's onShowTips, which decides which
 * tip to show.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.view.FlingView;

/** 左右滑动：显示禁用提示 */
class FlingDirectionListener implements FlingView.OnDirectionListener {
    final NimVideoDialerActivity dialerActivity;

    FlingDirectionListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onDirection(int direction) {
        dialerActivity.onShowTips(direction);
    }
}
