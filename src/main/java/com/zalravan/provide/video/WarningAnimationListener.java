/*
 * Chains the guidance tip's two animations: when the entry animation ends, the exit animation
 * starts on tipsContent after a delay taken from the configured seconds. Start and repeat events
 * are ignored.
 */
package com.zalravan.provide.video;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

class WarningAnimationListener implements Animation.AnimationListener {

    final VideoDialFragment fragment;
    final String tipText;
    final Animation exitAnimation;

    WarningAnimationListener(VideoDialFragment fragment, String tipText, Animation exitAnimation) {
        this.fragment = fragment;
        this.tipText = tipText;
        this.exitAnimation = exitAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Seconds become milliseconds, so a tipText of "4" holds the tip for 4000 ms before the
        // exit animation runs.
        fragment.tipDelayMs = NumberUtils.parseInt(tipText) * 1000;
        exitAnimation.setStartOffset(fragment.tipDelayMs);
        fragment.tipsContent.startAnimation(exitAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
