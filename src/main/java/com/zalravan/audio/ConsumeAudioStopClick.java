/*
 * Handles a stop click by calling onTipDismissed on the activity and then reporting the view to
 * the analytics auto-tracker, leaving suppressTips unchanged.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConsumeAudioStopClick implements View.OnClickListener {

    final NimConsumeAudioActivity activity;

    ConsumeAudioStopClick(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
