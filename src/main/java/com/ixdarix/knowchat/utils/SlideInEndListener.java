/*
 * Animation listener that makes its view VISIBLE when the animation ends. The start and repeat
 * callbacks do nothing.
 */
package com.ixdarix.knowchat.utils;

import android.view.View;
import android.view.animation.Animation;

/** 滑动结束后：View 设为 VISIBLE */
class SlideInEndListener implements Animation.AnimationListener {
    final View view;

    SlideInEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener touches visibility only here, so the view keeps its earlier visibility
        // while the animation runs.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
