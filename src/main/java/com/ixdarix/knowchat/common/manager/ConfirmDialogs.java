package com.ixdarix.knowchat.common.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 确认提示框
 */
public class ConfirmDialogs {

    /** 只有一个“确定”按钮的提示框 */
    public static Dialog createDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }
}
