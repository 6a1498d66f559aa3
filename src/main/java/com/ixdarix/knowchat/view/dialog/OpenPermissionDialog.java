/*
 * Wraps a plain Dialog in a fluent builder for a permission prompt with a title, a message, an
 * open button and a cancel button. build() must be called first: it inflates the views and creates
 * the dialog, and every setter null-checks its view and does nothing if build() has not run. The
 * dialog cannot be cancelled by the back key or an outside touch, so the two buttons are the way
 * out, and each dismissal is routed through onDismiss().
 */
package com.ixdarix.knowchat.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ScreenUtils;

public class OpenPermissionDialog implements DialogInterface.OnDismissListener{

    Dialog dialog;

    private LinearLayout contentLayout;

    private TextView openButton;

    private TextView cancelButton;

    private TextView titleView;

    private TextView contentView;

    private Context context;

    private OnDialogDismissedCallback dismissCallback;

    public OpenPermissionDialog(Context context) {
        this.context = context;
    }

    public OpenPermissionDialog build(){
        View view = LayoutInflater.from(context).inflate(
                R.layout.holder_login_open_permission_dialog, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_root);
        openButton = (TextView) view.findViewById(R.id.tv_open_permission);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content_msg);
        // The default cancel only closes the dialog; setCancelListener() replaces this listener.
        cancelButton.setOnClickListener(new CancelDismissClickListener(this));

        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The root is 85% of the screen width, e.g. a width of 1080 gives 918; the root is given
        // FrameLayout parameters for its parent.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(context) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public OpenPermissionDialog setTitle(@StringRes int resourceId){
        if(titleView != null){
            titleView.setText(resourceId);
        }
        return this;
    }

    public OpenPermissionDialog setTitle(CharSequence text){
        // Null text is ignored and keeps the title already shown.
        if(titleView != null && text != null){
            titleView.setText(text);
        }
        return this;
    }

    public OpenPermissionDialog setContent(@StringRes int resourceId){
        if(contentView != null){
            contentView.setText(resourceId);
        }
        return this;
    }

    public OpenPermissionDialog setContent(CharSequence text){
        if(contentView != null && text != null){
            contentView.setText(text);
        }
        return this;
    }

    public OpenPermissionDialog setOpenListener(View.OnClickListener listener){
        if(openButton != null){
            // Until this is called the open button has no click listener from this class.
            openButton.setOnClickListener(new ConfirmClickListener(this, listener));
        }
        return this;
    }

    public OpenPermissionDialog setCancelListener(View.OnClickListener listener){
        if(cancelButton != null){
            cancelButton.setOnClickListener(new CancelClickListener(this, listener));
        }
        return this;
    }

    @SuppressLint("NewApi")
    public void show() {
        // context must be an Activity; below API 17, or once that Activity is destroyed, nothing
        // is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) context).isDestroyed()) {
            if(dialog != null){
                dialog.show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Forwards every dismissal, from either button, to dismissCallback when one is set.
        if(dismissCallback != null){
            dismissCallback.onDialogDismissed();
        }
    }

    public interface OnDialogDismissedCallback{
        void onDialogDismissed();
    }
}
