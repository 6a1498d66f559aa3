/*
 * Runnable posted by SpringAnimationEndListener that hides forbidTipsView, reaching the activity
 * through that listener.
 */
package com.zalravan.cacall;

import android.view.View;

class AcquireHideViewRunnable implements Runnable {
    final SpringAnimationEndListener parent;

    AcquireHideViewRunnable(SpringAnimationEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        parent.activity.forbidTipsView.setVisibility(View.GONE);
    }
}
