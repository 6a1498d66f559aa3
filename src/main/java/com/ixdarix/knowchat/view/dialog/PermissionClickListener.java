/*
 * Wraps the click handler on the permission dialog's text. It runs the caller's listener when one
 * was given, always dismisses the dialog held by RequiredPermissionDialog, and then reports the
 * click to analytics.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 权限提示对话框 - 点击监听器
 */
class PermissionClickListener implements View.OnClickListener {

    final RequiredPermissionDialog builder;
    final View.OnClickListener listener;

    PermissionClickListener(RequiredPermissionDialog builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // The dialog field cannot be null here, because this listener is attached only after
        // create() has found the text view, and create() also builds the dialog.
        builder.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
