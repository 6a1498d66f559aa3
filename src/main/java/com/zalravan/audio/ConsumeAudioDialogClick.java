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
        // warningShowing is cleared before the next tip is shown.
        activity.warningShowing = false;
        // Index 0 is the tip just acknowledged. Remove it, then show the next correction, or else
        // the next warm tip.
        if (activity.correctionTips.size() > 0) {
            activity.correctionTips.remove(0);
        }
        activity.showNextTip();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
