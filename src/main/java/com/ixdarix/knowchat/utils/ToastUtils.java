/*
 * Shows toasts from text or a string resource, through the application context of the passed
 * context. Every overload ends in one of the two text versions, which show nothing for a null
 * context or empty text.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        if (context != null && !StringUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource is resolved with the passed context first, so an empty string resource also
     * shows nothing.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /** duration 为 Toast.LENGTH_SHORT / LENGTH_LONG，或毫秒数（超过 2 秒按长时显示） */
    public static void show(Context context, CharSequence text, int duration) {
        if (context != null && !StringUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, toToastLength(duration)).show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastWithDuration(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    private static int toToastLength(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            return duration;
        }
        // Values 0 and 1 pass through as the platform constants, so a duration of 1 means
        // LENGTH_LONG; other values split at 2000: 2000 shows short, 3000 shows long.
        return duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
