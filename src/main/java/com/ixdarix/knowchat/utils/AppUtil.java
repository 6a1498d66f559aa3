package com.ixdarix.knowchat.utils;

import android.content.Context;

import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 应用初始化
 */
public class AppUtil {

    public static void initApp(Context context) {
        EventTracker.initSensors(context);
    }
}
