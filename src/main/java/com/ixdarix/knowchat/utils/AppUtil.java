/*
 * initApp hands the context to EventTracker's sensor setup. copyText puts text on the system
 * clipboard with the label "text" and shows the copy-success toast.
 */
package com.ixdarix.knowchat.utils;

import com.ixdarix.knowchat.R;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.content.Context;

import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 应用初始化
 */
public class AppUtil {

    public static void initApp(Context context) {
        EventTracker.initSensors(context);
    }

    /** 复制文本到剪贴板并提示 */
    public static void copyText(Context context, String text) {
        // A null context returns quietly, with no toast.
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Null text is copied as "", and the toast appears only when the clipboard service was
            // obtained.
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            ToastUtils.show(context, R.string.kc_copy_success);
        }
    }
}
