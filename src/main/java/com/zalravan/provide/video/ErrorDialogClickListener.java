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
        // The head of greenTips is the tip just closed. It is removed, then the next one is shown
        // if any.
        activity.warningShowing = false;
        // The size checks keep an empty list from throwing IndexOutOfBoundsException.
        if (activity.greenTips.size() > 0) {
            activity.greenTips.remove(0);
        }
        if (activity.greenTips.size() > 0) {
            activity.addGreenTip((String) activity.greenTips.get(0));
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
