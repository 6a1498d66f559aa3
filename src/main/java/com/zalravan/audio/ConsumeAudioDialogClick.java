package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class ConsumeAudioDialogClick implements View.OnClickListener {

    final NimConsumeAudioActivity activity;
    final CustomDialogBuilder dialog;

    ConsumeAudioDialogClick(NimConsumeAudioActivity owner, CustomDialogBuilder dialog) {
        activity = owner;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // warningShowing is cleared before the next tip is passed to addCorrectionTip.
        activity.warningShowing = false;
        // Index 0 is the tip just acknowledged. Remove it, then show the new head if one is left;
        // both size checks cover an empty list.
        if (activity.correctionTips.size() > 0) {
            activity.correctionTips.remove(0);
        }
        if (activity.correctionTips.size() > 0) {
            activity.addCorrectionTip(activity.correctionTips.get(0));
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
