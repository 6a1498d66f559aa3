/*
 * Click handler that tells NimConsumeAudioActivity its tip dialog was dismissed, so the next
 * queued tip can show, then records the click with the Sensors Data auto-track helper.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContinueChatClickListener implements View.OnClickListener {
    final NimConsumeAudioActivity activity;

    ContinueChatClickListener(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
