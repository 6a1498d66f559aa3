/*
 * Builds and shows the call-failure dialog in one step, with either a single acknowledge button or
 * an acknowledge button plus an action button.
 */
package com.ixdarix.knowchat.common.manager;

import android.app.Activity;

import com.ixdarix.knowchat.common.callback.PersonActionListener;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 通用对话框
 */
public class CommonDialogs {

    /** 拨打失败：显示服务器文字；actionText 非空时多一个操作按钮 */
    public static void showCallFailureDialog(Activity activity, String message, String actionText,
                                             PersonActionListener listener) {
        // With a missing or finishing activity, nothing is shown and nothing is called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
        dialog.init().setTitle("提示").setMessage(StringUtils.emptyIfNull(message));
        // An empty actionText gives the single-button variant, which never calls listener.
        if (StringUtils.isNotEmpty(actionText)) {
            dialog.setNegativeButton("我知道了", v -> dialog.dismiss());
            dialog.setPositiveButton(actionText, v -> {
                dialog.dismiss();
                listener.onAction();
            });
        } else {
            dialog.setConfirmButton("我知道了", v -> dialog.dismiss());
        }
        dialog.show();
    }
}
