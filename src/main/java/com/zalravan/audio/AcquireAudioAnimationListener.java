/*
 * When one animation ends, reads offsetText as a number of seconds and stores it on the activity
 * as tipDelay in milliseconds. It then restarts the held animation on the tips view after that
 * delay.
 */
package com.zalravan.audio;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

class AcquireAudioAnimationListener implements Animation.AnimationListener {

    final NimAcquireAudioActivity activity;
    final String offsetText;
    final Animation animation;

    AcquireAudioAnimationListener(NimAcquireAudioActivity activity, String offsetText, Animation animation) {
        this.activity = activity;
        this.offsetText = offsetText;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // offsetText is in seconds and tipDelay is in milliseconds, so an offsetText of "5" gives
        // a tipDelay of 5000.
        activity.tipDelay = 1000 * NumberUtils.toLong(offsetText);
        this.animation.setStartOffset(activity.tipDelay);
        // The held animation is started, not the one passed to this callback.
        activity.tipsView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
