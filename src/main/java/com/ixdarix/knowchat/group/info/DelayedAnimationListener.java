/*
 * When one animation ends, this parses a number of seconds from text and stores it on the activity
 * in milliseconds. It then starts a second animation on the activity's tips view, delayed by that
 * amount.
 */
package com.ixdarix.knowchat.group.info;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

class DelayedAnimationListener implements Animation.AnimationListener {
    final ResetNickNameAct activity;
    final String durationText;
    final Animation animation;

    DelayedAnimationListener(ResetNickNameAct activity, String durationText, Animation animation) {
        this.activity = activity;
        this.durationText = durationText;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: a durationText of "3" gives extraInt 3000, so the follow-up animation starts
        // 3000 ms after startAnimation is called.
        activity.extraInt = NumberUtils.parseInt(durationText) * 1000;
        // This uses the stored animation field, not the parameter, which is the animation that has
        // just ended.
        this.animation.setStartOffset(activity.extraInt);
        activity.tipsView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
