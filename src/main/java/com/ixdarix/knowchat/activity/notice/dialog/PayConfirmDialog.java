/*
 * Shows a non-cancelable prompt with the server's tips text and reports the user's answer through
 * OnPayListener: the send button calls onPayConfirm and the cancel button calls onPayFailure.
 */
package com.ixdarix.knowchat.activity.notice.dialog;

import android.content.Context;

import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 私信付费确认：服务端提示价格变化或将扣费时，由用户确认是否继续发送
 */
public class PayConfirmDialog {

    /** 确认结果 */
    public interface OnPayListener {
        void onPayConfirm();

        void onPayFailure();
    }

    private final CustomDialogBuilder builder;

    /**
     * listener must not be null, because both button lambdas call it directly.
     */
    public PayConfirmDialog(Context context, String tips, OnPayListener listener) {
        builder = new CustomDialogBuilder(context).builder().setCancelable(false).setTitle("提示").setMessage(tips)
                .setPositiveButton("确定发送", v -> listener.onPayConfirm())
                .setNegativeButton("取消", v -> listener.onPayFailure());
    }

    public void show() {
        builder.show();
    }
}
