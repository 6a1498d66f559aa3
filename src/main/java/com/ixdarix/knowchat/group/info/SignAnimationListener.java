/*
 * Chains the exit of the tip banner on PersonalSignAct to the end of its entry: when the entry
 * animation ends, it starts outAnimation on tipsView after the stored number of seconds.
 */
package com.ixdarix.knowchat.group.info;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

class SignAnimationListener implements Animation.AnimationListener {
    final PersonalSignAct activity;
    final String delay;
    final  Animation outAnimation;

    SignAnimationListener(PersonalSignAct activity, String delay, Animation outAnimation) {
        this.activity = activity;
        this.delay = delay;
        this.outAnimation = outAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Seconds are turned into milliseconds. For example, a delay of "3" gives an animOffset of
        // 3000, and the value is also kept on the activity.
        activity.animOffset = NumberUtils.toInt(delay) * 1000;
        outAnimation.setStartOffset(activity.animOffset);
        activity.tipsView.startAnimation(outAnimation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
