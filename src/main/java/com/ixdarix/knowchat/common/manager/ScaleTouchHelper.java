package com.ixdarix.knowchat.common.manager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 视图缩放动画
 */
public class ScaleTouchHelper {

    /** 以中心缓慢放大再缩回，循环播放；duration 为一次放大的时长 */
    public static void startZoomAnimation(View view, long duration) {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
