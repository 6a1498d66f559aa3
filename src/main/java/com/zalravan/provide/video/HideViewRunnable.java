/*
 * Hides the forbid-tips view with GONE, reaching the activity through the spring listener that
 * posted this runnable.
 */
package com.zalravan.provide.video;

import android.view.View;

class HideViewRunnable implements Runnable {
    final SpringEndListener listener;

    HideViewRunnable(SpringEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.forbidTipsView.setVisibility(View.GONE);
    }
}
