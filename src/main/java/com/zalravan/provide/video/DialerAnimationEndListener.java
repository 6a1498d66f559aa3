/*
 * When the spring animation ends, a DialerHideViewTask is posted to the activity's uiHandler,
 * which hides forbidTipsView once tipDisplayMillis have passed.
 */
package com.zalravan.provide.video;

import androidx.dynamicanimation.animation.DynamicAnimation;

class DialerAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {

    final NimVideoDialerActivity dialerActivity;

    DialerAnimationEndListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        // The canceled flag is ignored, so the hide is scheduled whether the animation completed
        // or was canceled.
        dialerActivity.uiHandler.postDelayed(new DialerHideViewTask(this), dialerActivity.tipDisplayMillis);
    }
}
