/*
 * Writes debug messages under one log tag. Every extra method name forwards to d.
 */
package com.ixdarix.knowchat.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "knowchat";

    public static void d(String message) {
        // String.valueOf turns null into "null", because Log.d needs a non-null message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        d(message);
    }

    public static void log(String message) {
        d(message);
    }

    public static void print(String message) {
        d(message);
    }
}
