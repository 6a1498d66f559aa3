/*
 * Collects dialog settings in fields and builds a platform AlertDialog only inside show(), so
 * every setter must run before show(). Calling show() again builds and shows a new dialog from the
 * current fields.
 */
package com.ixdarix.knowchat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示框：builder()（或 init/create/build）之后设置标题、内容与按钮，show() 显示。
 * 按钮点击后先关闭提示框，再调用传入的监听器（传入 null 时只关闭）。
 * 按钮文字为 null 时用默认文字（确定、取消）；setSingleButton 等只显示一个按钮
 */
public class CustomDialogBuilder {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    /**
     * A button appears only once its setter has been called, even with null text, which then falls
     * back to the default label.
     */
    private boolean hasPositive;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private boolean hasNegative;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private AlertDialog dialog;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * builder, init, create and build have no effect and only return this for chaining.
     */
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

    public CustomDialogBuilder init() {
        return this;
    }

    public CustomDialogBuilder create() {
        return this;
    }

    public CustomDialogBuilder build() {
        return this;
    }

    public CustomDialogBuilder setMsg(CharSequence message) {
        return setMessage(message);
    }

    public CustomDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        this.hasPositive = true;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(int textResId, View.OnClickListener listener) {
        // Resolves the string right away, so the builder's context must be able to load resources.
        return setPositiveButton(context.getString(textResId), listener);
    }

    public CustomDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        this.hasNegative = true;
        return this;
    }

    /** 只有一个按钮 */
    public CustomDialogBuilder setSingleButton(String text, View.OnClickListener listener) {
        // Only the flag is cleared; text and listener remain, so a later setNegativeButton shows
        // the negative button again, and call order decides.
        this.hasNegative = false;
        return setPositiveButton(text, listener);
    }

    public CustomDialogBuilder setConfirmButton(String text, View.OnClickListener listener) {
        return setSingleButton(text, listener);
    }

    public CustomDialogBuilder setButton(String text, View.OnClickListener listener) {
        return setSingleButton(text, listener);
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
        if (hasPositive) {
            builder.setPositiveButton(positiveText != null ? positiveText : "确定", new ButtonListener(positiveListener));
        }
        if (hasNegative) {
            builder.setNegativeButton(negativeText != null ? negativeText : "取消", new ButtonListener(negativeListener));
        }
        // Replaces the stored dialog, so isShowing and dismiss act only on the newest one.
        dialog = builder.create();
        // Tapping outside cancels only when the dialog is also cancelable: setCancelable(false)
        // disables it whatever the other flag says.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.show();
    }

    public boolean isShowing() {
        // False before the first show().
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
                // The cast holds because this listener is only attached to the AlertDialog built
                // in show(); the real Button view is passed to the View listener.
                listener.onClick(((AlertDialog) dialogInterface).getButton(which));
            }
        }
    }
}
