package com.ixdarix.knowchat.utils;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /** 状态栏高度（像素），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
