/*
 * Links the enter and exit animations of the activity's tips view. When the enter animation ends,
 * a HideTipsTask that wraps this listener is posted on uiHandler after the configured delay, and
 * hide plays animationOut on the view and removes it.
 */
package com.zalravan.provide.audio;

import android.view.View;
import android.view.animation.Animation;

import com.ixdarix.knowchat.utils.NumberUtils;

/** 禁用提示进场后停留配置的秒数，再退场并隐藏 */
class TipsAnimationListener implements Animation.AnimationListener {
    final NimAudioDialerActivity activity;
    final String duration;
    final Animation animationOut;

    TipsAnimationListener(NimAudioDialerActivity activity, String duration, Animation animationOut) {
        this.activity = activity;
        this.duration = duration;
        this.animationOut = animationOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // duration holds seconds as text; it is converted with NumberUtils.toInt and scaled to
        // milliseconds, so "3" gives a delay of 3000 ms.
        activity.uiHandler.postDelayed(new HideTipsTask(this), NumberUtils.toInt(duration) * 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    void hide() {
        // A null tipsView means there is nothing to hide.
        if (activity.tipsView != null) {
            activity.tipsView.startAnimation(animationOut);
            // The view is set to GONE right after the exit animation starts.
            activity.tipsView.setVisibility(View.GONE);
        }
    }
}
