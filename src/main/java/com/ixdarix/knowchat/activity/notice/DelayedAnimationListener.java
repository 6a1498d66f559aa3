/*
 * Replays the tips animation after each run ends, waiting a delay that is given in seconds as
 * text.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

class DelayedAnimationListener implements Animation.AnimationListener {
    final NoticePersonActivity activity;
    final String delayText;
    final Animation animation;

    DelayedAnimationListener(NoticePersonActivity activity, String delayText, Animation an) {
        this.activity = activity;
        this.delayText = delayText;
        this.animation = an;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Seconds are converted to milliseconds and stored on the activity, so "5" becomes a 5000
        // ms start offset before the tips view plays the animation again.
        activity.pollIntervalMs = NumberUtils.parseInt(delayText) * 1000;
        this.animation.setStartOffset(activity.pollIntervalMs);
        activity.tipsContent.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
