/*
 * Handles an action click on the consuming call screen by calling onTipDismissed and then
 * reporting the view to the analytics auto-tracker, leaving suppressTips unchanged.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConsumeAudioActionClick implements View.OnClickListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioActionClick(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
