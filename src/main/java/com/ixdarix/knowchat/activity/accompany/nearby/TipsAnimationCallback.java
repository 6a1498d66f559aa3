/*
 * End listener for the tips bar's animation: it posts a delayed task on the activity's handler
 * that sets tipsText to GONE after tipsDuration milliseconds.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * 提示条弹入结束后，停留 tipsDuration 毫秒再隐藏
 */
class TipsAnimationCallback implements DynamicAnimation.OnAnimationEndListener {

    final DynamicReleaseActivity activity;

    TipsAnimationCallback(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // The canceled flag is not checked, so the hide is scheduled for a cancelled animation as
        // well.
        activity.handler.postDelayed(() -> activity.tipsText.setVisibility(View.GONE), activity.tipsDuration);
    }
}
