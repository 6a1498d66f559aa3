/*
 * Builds a dialog that cannot be cancelled and asks the user to enable a required permission.
 * Calls must come in order: construct with an Activity context, call create() to inflate the
 * layout and build the Dialog, call setPermissionClickListener, then call show(). Setting the
 * listener before create() silently does nothing because the text view is still null. Tapping the
 * permission text runs the caller's handler and dismisses the dialog through
 * PermissionClickListener, and each dismissal is forwarded to dismissListener when one is present.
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

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ScreenUtils;

public class RequiredPermissionDialog implements DialogInterface.OnDismissListener {

    private Context context;

    private LinearLayout contentLayout;
    private TextView permissionText;

    /**
     * Package-private so that PermissionClickListener can dismiss it. It stays null until create()
     * runs.
     */
    Dialog dialog;

    private DismissListener dismissListener;

    public RequiredPermissionDialog(Context context) {
        this.context = context;
    }

    public RequiredPermissionDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_open_permission_dialog, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_root);
        permissionText = (TextView) view.findViewById(R.id.tv_open_permission);
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        // Neither outside touches nor Back close the dialog. It stays on screen until something
        // calls dismiss(), as PermissionClickListener does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 调整布局的宽
        int w = ScreenUtils.getScreenWidth(context);
        // The content width is 85% of the screen width and the height wraps the content; a 1080 px
        // wide screen gives 918 px.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (w * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RequiredPermissionDialog setPermissionClickListener(View.OnClickListener listener){
        if(permissionText != null){
            permissionText.setOnClickListener(new PermissionClickListener(this,listener));
        }
        return this;
    }

    @SuppressLint("NewApi")
    public void show() {
        // Below API 17 isDestroyed does not exist, so on those devices show() never displays the
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // context is cast to Activity here. Skipping a destroyed activity avoids adding a
            // window whose activity is gone.
            boolean isDestroyed = ((Activity) context).isDestroyed();
            if (!isDestroyed) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }


    public interface DismissListener {
        void onDismissed();
    }


}
