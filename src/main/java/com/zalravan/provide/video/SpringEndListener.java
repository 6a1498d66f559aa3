/*
 * When the spring animation ends, whether it finished or was canceled, posts a HideViewRunnable on
 * the activity's messageHandler so the forbid-tips view is hidden forbidDelayMs milliseconds
 * later.
 */
package com.zalravan.provide.video;

import androidx.dynamicanimation.animation.DynamicAnimation;

class SpringEndListener implements DynamicAnimation.OnAnimationEndListener {

    final NimVideoPickerActivity activity;

    SpringEndListener(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        activity.messageHandler.postDelayed(new HideViewRunnable(this), activity.forbidDelayMs);
    }
}
