/*
 * Compares the running SDK_INT against Android version codes. Several methods are alias names that
 * return the same check.
 */
package com.ixdarix.knowchat.utils;

import android.os.Build;

/**
 * 设备与系统版本相关的判断
 */
public class DeviceUtils {

    /** 状态栏可设为透明、内容可延伸到状态栏下（Android 4.4 起） */
    public static boolean isTranslucentStatusSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Same result as isTranslucentStatusSupported.
     */
    public static boolean isImmersiveStatusBar() {
        return isTranslucentStatusSupported();
    }

    public static boolean isImmersiveSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Same as isLollipopOrAbove, the level that StatusBarUtils needs before it sets a transparent
     * status bar colour.
     */
    public static boolean isAtLeastLollipop() {
        return isLollipopOrAbove();
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** 状态栏可用深色图标（Android 6.0 起） */
    public static boolean supportLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** 通知需要渠道（Android 8.0 起） */
    public static boolean supportsNotificationChannels() {
        // Delegates to isAtLeastOreo, so both checks always give the same result.
        return isAtLeastOreo();
    }
}
