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
}
