/*
 * Handles a stop click by calling onTipDismissed on the activity and then reporting the view to
 * the analytics auto-tracker.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioStopClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioStopClick(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // No flag is set first, so warnSuppressed keeps its current value.
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
