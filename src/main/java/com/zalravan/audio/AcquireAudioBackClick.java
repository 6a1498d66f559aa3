/*
 * Handles a back click by dismissing the activity's current tip through onTipDismissed, then
 * passes the view to the analytics auto-tracker.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioBackClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioBackClick(NimAcquireAudioActivity content) {
        activity = content;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // warnSuppressed is not set here, unlike in the end, hang-up flag and mute flag clicks.
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
