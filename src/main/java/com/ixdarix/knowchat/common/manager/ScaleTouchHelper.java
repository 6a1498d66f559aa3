/*
 * Starts one-off or looping animations on a View with three tools: a view animation for the zoom,
 * ObjectAnimator keyframes for breathing and shaking, and a SpringAnimation for tips sliding in.
 * The looping ones repeat indefinitely, and nothing here stops them. startAnimation,
 * startTipAnimation and animateIn are aliases of startSpringAnimation.
 */
package com.ixdarix.knowchat.common.manager;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * 视图动画：缩放、抖动，以及提示条的弹入
 */
public class ScaleTouchHelper {

    /** 以中心缓慢放大再缩回，循环播放；duration 为一次放大的时长 */
    public static void startZoomAnimation(View view, long duration) {
        // Pivots at half the view's own width and height keep the center fixed. With REVERSE
        // repeat, each cycle grows for duration and then shrinks for duration.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** 点击时的一次缩放：从 from 放大到 to 再回到 end */
    public static void scale(View view, float fromX, float toX, float fromY, float toY, float end) {
        // Two 100 ms steps chained with withEndAction: grow to toX and toY, then settle at end on
        // both axes.
        view.animate().scaleX(toX).scaleY(toY).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(end).scaleY(end).setDuration(100).start())
                .start();
    }

    /** 触摸时的一次缩放：放大到 scale 再回到原大小 */
    public static void scaleView(View view, float scale) {
        scale(view, 1F, scale, 1F, scale, 1F);
    }

    /**
     * 呼吸效果：每 duration 毫秒内在 from 与 to 之间缩放 pulses 次，循环播放
     */
    public static void startScaleAnimation(View view, float from, float to, float pulses, long duration) {
        // pulses is rounded and kept at least 1, so 2.4 gives 2 and 0.3 gives 1.
        int count = Math.max(1, Math.round(pulses));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, pulseFrames(from, to, count)),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, pulseFrames(from, to, count)));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private static Keyframe[] pulseFrames(float from, float to, int count) {
        // A count of 2 gives 5 frames at fractions 0, 0.25, 0.5, 0.75 and 1, with values to, from,
        // to, from, to. Starting and ending on to lets each repeat join without a jump.
        Keyframe[] frames = new Keyframe[count * 2 + 1];
        for (int i = 0; i <= count * 2; i++) {
            frames[i] = Keyframe.ofFloat(i / (float) (count * 2), i % 2 == 0 ? to : from);
        }
        return frames;
    }

    /** 左右抖动：每 duration 毫秒开头抖动一次，循环播放 */
    public static void startShakeAnimation(View view, long duration) {
        // Converts 6 dp to pixels, for example 12 px at density 2.
        float offset = 6F * view.getResources().getDisplayMetrics().density;
        float[] steps = {0F, -offset, offset, -offset, offset, 0F};
        Keyframe[] frames = new Keyframe[steps.length + 1];
        for (int i = 0; i < steps.length; i++) {
            // The shake fills fractions 0 to 0.25, and the last frame holds 0 until 1. With
            // duration 2000, the view shakes for 500 ms and then rests for 1500 ms.
            frames[i] = Keyframe.ofFloat(0.05F * i, steps[i]);
        }
        frames[steps.length] = Keyframe.ofFloat(1F, 0F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, frames));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * 提示条弹入：放到 translationY = y，从 translationX = startX 以弹簧效果回到原位，结束时回调 listener
     */
    public static void startSpringAnimation(View view, int startX, int y,
                                            DynamicAnimation.OnAnimationEndListener listener) {
        // Y is set at once without animation; only X springs.
        view.setTranslationY(y);
        SpringAnimation animation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0F);
        // Medium bounce with low stiffness gives a slow slide with a visible overshoot.
        animation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW);
        // Without an explicit start value, the spring would begin from the current translationX.
        animation.setStartValue(startX);
        if (listener != null) {
            // The listener is also told when the spring ends by cancellation, through the canceled
            // flag.
            animation.addEndListener(listener);
        }
        animation.start();
    }

    public static void startAnimation(View view, int startX, int y,
                                      DynamicAnimation.OnAnimationEndListener listener) {
        startSpringAnimation(view, startX, y, listener);
    }

    public static void startTipAnimation(View view, int startX, int y,
                                         DynamicAnimation.OnAnimationEndListener listener) {
        startSpringAnimation(view, startX, y, listener);
    }

    public static void animateIn(View view, int startX, int y,
                                 DynamicAnimation.OnAnimationEndListener listener) {
        startSpringAnimation(view, startX, y, listener);
    }
}
