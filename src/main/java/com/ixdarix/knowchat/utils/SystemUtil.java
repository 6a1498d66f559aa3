/*
 * Reads app facts through the context held by MyApplication (the secure-settings Android ID and
 * the package version name) and runs background work on one shared thread pool. Both readers
 * return an empty string instead of null when the value is missing.
 */
package com.ixdarix.knowchat.utils;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 系统与应用信息
 */
public class SystemUtil {

    private static final String APP_KEY = "knowchat";

    /**
     * A fixed constant, not read from the package or settings.
     */
    public static String getAppKey() {
        return APP_KEY;
    }

    /** 设备标识 */
    public static String getDeviceToken() {
        String id = Settings.Secure.getString(MyApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName() {
        try {
            return MyApplication.getContext().getPackageManager()
                    .getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static final java.util.concurrent.ExecutorService EXECUTOR =
            java.util.concurrent.Executors.newCachedThreadPool();

    /** 在后台线程执行 */
    public static void execute(Runnable task) {
        // The cached pool reuses an idle thread or starts a new one, so submitted tasks may run at
        // the same time and in no fixed order.
        EXECUTOR.execute(task);
    }
}
