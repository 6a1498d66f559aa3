/*
 * Fling listener for the acquire screen. When videoFragment exists, it calls handleFling and then
 * resetAfterFling; with a null fragment the fling is ignored.
 */
package com.zalravan.cacall;

import com.ixdarix.knowchat.view.FlingView;

class FlingViewCallback implements FlingView.OnFlingListener {
    final NimAcquireVideoActivity activity;

    FlingViewCallback(NimAcquireVideoActivity activity) {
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
