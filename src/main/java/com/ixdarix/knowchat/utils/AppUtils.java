/*
 * Returns the app's display label, loaded from its ApplicationInfo through the package manager, as
 * a plain string.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
