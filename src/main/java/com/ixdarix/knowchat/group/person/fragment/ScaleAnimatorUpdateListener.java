/*
 * Copies each animated float from the fragment's scale animation onto the tapped view's X and Y
 * scale, so the view grows and shrinks uniformly.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PersonHomeDynamicFragment fragment;
    final View view;

    ScaleAnimatorUpdateListener(PersonHomeDynamicFragment homeDynamicFragment, View view1) {
        fragment = homeDynamicFragment;
        view = view1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is created with ofFloat, so the animated value is always a Float.
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
