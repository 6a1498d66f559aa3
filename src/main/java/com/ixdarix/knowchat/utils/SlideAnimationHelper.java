package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdarix.knowchat.R;

/**
 * 滑动动画工具类
 */
public class SlideAnimationHelper {

    /**
     * 滑入动画
     * @param context Context
     * @param slideInView 需要执行滑入的View
     */
    public static void slideIn(Context context, View slideInView) {

        // 加载滑入动画
        Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_to_top);

        // 滑动结束后事件
        slideInAnimation.setAnimationListener(new SlideInEndListener(slideInView));

        // 开始滑动
        slideInView.startAnimation(slideInAnimation);
    }

    /**
     * 滑出动画
     * @param context Context
     * @param slideOutView 需要执行滑出的View
     */
    public static void slideOut(Context context, View slideOutView) {

        // 加载滑出动画
        Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top_to_bottom);

        // 滑动结束后事件
        slideOutAnimation.setAnimationListener(new SlideOutEndListener(slideOutView));

        // 开始滑动
        slideOutView.startAnimation(slideOutAnimation);
    }
}
