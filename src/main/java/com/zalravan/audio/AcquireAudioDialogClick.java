package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class AcquireAudioDialogClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;
    final CustomDialogBuilder dialog;

    AcquireAudioDialogClick(NimAcquireAudioActivity acquireAudioActivity, CustomDialogBuilder builder) {
        activity = acquireAudioActivity;
        dialog = builder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // dialogShowing is cleared before the next item is shown.
        activity.dialogShowing = false;
        // Index 0 is the item just acknowledged. Remove it, then show the next reminder, or else
        // the next warm tip.
        if (activity.rmdContents.size() > 0) {
            activity.rmdContents.remove(0);
        }
        activity.showNextTip();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
