/*
 * Closes the given publish dialog when its view is clicked, then reports the click to the Sensors
 * analytics helper. The publish task is stored, but only the dialog is used.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 对话框消失点击监听器
 */
class DialogDismissClickListener implements View.OnClickListener {
    final DynamicReleaseActivity.PublishTask activity;
    final CustomDialogBuilder dialog;

    DialogDismissClickListener(DynamicReleaseActivity.PublishTask activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        // Tracking runs after the dialog is dismissed, so the click is recorded after the dialog
        // is closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
