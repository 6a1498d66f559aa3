/*
 * Converts between dp and pixels and reads the screen width from display metrics.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 0.75 dp at density 2 is 1.5, then
        // 2.0, which gives 2.
        return (int) (dp * resources(context).getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    /** 尚无 Context 时（如列表适配器构造时）用系统资源取屏幕参数 */
    private static android.content.res.Resources resources(Context context) {
        return context == null ? android.content.res.Resources.getSystem() : context.getResources();
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Needs a non-null context; unlike dp2px, it has no fallback to system resources.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}
