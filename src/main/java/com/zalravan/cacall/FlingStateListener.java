package com.zalravan.cacall;

import com.ixdarix.knowchat.view.FlingView;

/** 结束滑动 **/
class FlingStateListener implements FlingView.FlingListener {
    final NimConsumeVideoActivity activity;

    FlingStateListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlingFinished() {
        // videoFragment may be null. The fling view is reset before it is shown again.
        if (activity.videoFragment != null) {
            activity.videoFragment.resetFling();
            activity.videoFragment.showFlingView();
        }
    }
}
