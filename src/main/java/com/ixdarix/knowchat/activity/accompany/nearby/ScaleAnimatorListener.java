/*
 * Applies each animated value of a ValueAnimator as both the X and Y scale of one view, so the
 * view grows or shrinks evenly. The cast requires the animator to produce float values.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 调整大小的View */
    final View view;

    ScaleAnimatorListener(DynamicDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }

}
