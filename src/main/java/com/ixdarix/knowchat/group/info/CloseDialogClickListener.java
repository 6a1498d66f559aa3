/*
 * Dismisses a CustomDialogBuilder dialog opened from ResetNickNameAct when the bound view is
 * clicked, then reports the click to Sensors Data auto-tracking. The activity reference is stored
 * but not read here.
 */
package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class CloseDialogClickListener implements View.OnClickListener {
    final ResetNickNameAct activity;
    final CustomDialogBuilder dialog;

    CloseDialogClickListener(ResetNickNameAct activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialog.dismiss();
        // Tracking is the last step, so the click is reported after the dialog has been dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
