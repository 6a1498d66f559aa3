/*
 * Maps t to (t−1)^5+1, so motion starts fast and slows down; 0.5 gives 0.96875.
 */
package com.ixdarix.knowchat.view;

import android.view.animation.Interpolator;

/**
 * 五次方缓出
 */
class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float f) {
        f -= 1.0F;
        return (f * (f * (f * (f * f))) + 1.0F);
    }
}
