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

    /** 点击时的一次缩放：从 from 放大到 to 再回到 end */
    public static void scale(View view, float fromX, float toX, float fromY, float toY, float end) {
        view.animate().scaleX(toX).scaleY(toY).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(end).scaleY(end).setDuration(100).start())
                .start();
    }
}
