/*
 * Passes a tap on the video view to the calling fragment, which handles it and then resets its
 * fling state; with no calling fragment the tap is ignored.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.view.FlingView;

/** 轻点画面：通话中收起或恢复操作栏 */
class FlingClickListener implements FlingView.OnFlingListener {
    final NimVideoDialerActivity dialerActivity;

    FlingClickListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onFling() {
        if (dialerActivity.callingFragment != null) {
            dialerActivity.callingFragment.handleFling();
            dialerActivity.callingFragment.resetAfterFling();
        }
    }
}
