/*
 * Chains two animations: when the animation it listens to ends, it restarts the stored animation
 * on the activity's forbidTipsView after a delay of offsetText seconds.
 */
package com.zalravan.audio;

import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 通话提示滑入结束后，停留配置的秒数再滑出
 */
class ConsumeAudioAnimationListener implements Animation.AnimationListener {

    final NimConsumeAudioActivity activity;
    final String offsetText;
    final Animation animation;

    ConsumeAudioAnimationListener(NimConsumeAudioActivity activity, String offsetText, Animation animation) {
        this.activity = activity;
        this.offsetText = offsetText;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Converts seconds to milliseconds, so "3" gives 3000; the value is also stored on the
        // activity.
        activity.delayMillis = (int) (1000 * NumberUtils.toLong(offsetText));
        // The start offset delays the second animation without a separate timer.
        this.animation.setStartOffset(activity.delayMillis);
        activity.forbidTipsView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
