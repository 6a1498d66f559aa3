/*
 * Runnable posted by DialerAnimationEndListener that hides the activity's forbidTipsView, reaching
 * the activity through that listener's field.
 */
package com.zalravan.provide.video;

import android.view.View;

class DialerHideViewTask implements Runnable {

    final DialerAnimationEndListener listener;

    DialerHideViewTask(DialerAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialerActivity.forbidTipsView.setVisibility(View.GONE);
    }
}
