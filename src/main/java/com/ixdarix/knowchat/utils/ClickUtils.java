/*
 * Debounces clicks with one timestamp that every caller in the process shares.
 */
package com.ixdarix.knowchat.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime = 0L;

    /** 距上次点击不足 500ms 时为 true */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // The first call never counts as fast, and the clock is elapsedRealtime, which never goes
        // backwards.
        boolean fast = lastClickTime != 0L && elapsed >= 0 && elapsed < MIN_INTERVAL;
        // The time is stored even for a fast click, so clicks every 400 ms all count as fast.
        lastClickTime = now;
        return fast;
    }
}
