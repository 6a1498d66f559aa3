/*
 * When a spring animation ends, canceled or not, this posts an AcquireHideViewRunnable to
 * mainHandler. After tipDurationMs milliseconds that runnable hides forbidTipsView.
 */
package com.zalravan.cacall;

import androidx.dynamicanimation.animation.DynamicAnimation;

class SpringAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    final NimAcquireVideoActivity activity;

    SpringAnimationEndListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation springAnimation, boolean canceled, float value, float velocity) {
        this.activity.mainHandler.postDelayed(new AcquireHideViewRunnable(this), this.activity.tipDurationMs);
    }
}
