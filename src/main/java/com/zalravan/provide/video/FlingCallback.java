/*
 * When the fling view reports a fling, the activity's video fragment handles it and then resets,
 * in that order; nothing happens while the fragment is null.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.view.FlingView;

class FlingCallback implements FlingView.OnFlingListener {
    final NimVideoPickerActivity activity;

    FlingCallback(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onFling() {
        if (activity.videoFragment != null) {
            activity.videoFragment.handleFling();
            activity.videoFragment.resetAfterFling();
        }
    }
}
