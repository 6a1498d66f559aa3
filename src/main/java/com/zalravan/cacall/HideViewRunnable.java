/*
 * Hides the activity's forbidden-tips view, reaching the activity through the animation-end
 * listener that posted it.
 */
package com.zalravan.cacall;

import android.view.View;

/**
 * 延迟隐藏提示view
 */
class HideViewRunnable implements Runnable {
    final ValueAnimationEndListener owner;

    HideViewRunnable(ValueAnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.forbidTipsView.setVisibility(View.GONE);
    }
}
