/*
 * A builder-style wrapper around a Dialog: build() inflates the layout and wires both buttons, the
 * setters fill the views that build() found, and show() displays the dialog.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixdarix.knowchat.R;

/**
 * 权限说明弹窗：标题、说明、确认与取消；build() 须先调用
 */
public class PermissionDialog {

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private View.OnClickListener confirmListener;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public PermissionDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        titleView = view.findViewById(R.id.tv_permission_title);
        messageView = view.findViewById(R.id.tv_permission_message);
        confirmView = view.findViewById(R.id.tv_permission_confirm);
        // The lambda reads the dialog field at click time, after build has assigned it.
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            // Dismisses first, then runs the confirm listener, read at click time, so it may be
            // set after build.
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        // Only outside touches are turned off; the back key still cancels, since the dialog stays
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public PermissionDialog setTitle(@StringRes int resId) {
        // titleView exists only after build(); calling this earlier throws NullPointerException.
        titleView.setText(resId);
        return this;
    }

    public PermissionDialog setMessage(@StringRes int resId) {
        messageView.setText(resId);
        return this;
    }

    public PermissionDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
