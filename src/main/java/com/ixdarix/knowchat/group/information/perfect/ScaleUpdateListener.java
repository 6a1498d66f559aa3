/*
 * Scales the target view evenly on every animation frame by putting the animated value on both
 * axes, so a value of 0.5 draws it at half size.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 把动画的当前值同时设为目标控件的横向与纵向缩放
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PerfectInfoFragment fragment;
    final View target;

    ScaleUpdateListener(PerfectInfoFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one from ValueAnimator.ofFloat; any
        // other value type throws ClassCastException.
        float scale = (Float) animation.getAnimatedValue();
        target.setScaleX(scale);
        target.setScaleY(scale);
    }
}
