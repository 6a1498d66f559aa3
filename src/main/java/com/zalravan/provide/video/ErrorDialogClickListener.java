package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class ErrorDialogClickListener implements View.OnClickListener {
    final NimVideoPickerActivity activity;
    final CustomDialogBuilder dialog;

    ErrorDialogClickListener(NimVideoPickerActivity videoPickerActivity, CustomDialogBuilder customDialogBuilder) {
        this.activity = videoPickerActivity;
        this.dialog = customDialogBuilder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The head of greenTips is the tip just closed. It is removed, then the next green tip is
        // shown, or else the next warm tip.
        activity.warningShowing = false;
        // The size check keeps an empty list from throwing IndexOutOfBoundsException.
        if (activity.greenTips.size() > 0) {
            activity.greenTips.remove(0);
        }
        activity.showNextWarmTip();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
