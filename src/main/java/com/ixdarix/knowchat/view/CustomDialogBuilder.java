package com.ixdarix.knowchat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示框：builder() 之后设置标题、内容与按钮，show() 显示。
 * 按钮点击后先关闭提示框，再调用传入的监听器（传入 null 时只关闭）
 */
public class CustomDialogBuilder {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private AlertDialog dialog;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder builder() {
        return this;
    }

    public CustomDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new ButtonListener(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new ButtonListener(negativeListener));
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static class ButtonListener implements DialogInterface.OnClickListener {
        private final View.OnClickListener listener;

        ButtonListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialogInterface).getButton(which));
            }
        }
    }
}
