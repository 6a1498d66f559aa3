/*
 * On a completed fling, lets the video fragment handle it and then reset its state, in that order;
 * nothing happens when there is no fragment.
 */
package com.zalravan.cacall;

import com.ixdarix.knowchat.view.FlingView;

/** 结束滑动 **/
class FlingStateListener implements FlingView.OnFlingListener {
    final NimConsumeVideoActivity activity;

    FlingStateListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFling() {
        if (activity.videoFragment != null) {
            activity.videoFragment.handleFling();
            activity.videoFragment.resetAfterFling();
        }
    }
}
