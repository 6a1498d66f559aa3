/*
 * Wraps an AlertDialog with a message and two buttons; the positive button runs the callback, and
 * either button dismisses the dialog, as AlertDialog buttons do by default.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认框：确定后回调，取消只关闭
 */
public class ConfirmDialog {

    public interface DialogConfirmCallback {
        void onConfirm();
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, DialogConfirmCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> callback.onConfirm())
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
