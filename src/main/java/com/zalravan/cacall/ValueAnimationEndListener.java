/*
 * When a dynamic animation ends, posts a HideViewRunnable to mainHandler with a delay of
 * tipsDurationMs, so the tips view hides after that delay whether or not the animation was
 * canceled.
 */
package com.zalravan.cacall;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * 动画结束监听
 */
class ValueAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    final NimConsumeVideoActivity activity;

    ValueAnimationEndListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        activity.mainHandler.postDelayed(new HideViewRunnable(this), activity.tipsDurationMs);// 延迟隐藏提示
    }
}
