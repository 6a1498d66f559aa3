/*
 * Handles an end click by setting warnSuppressed on the activity, dismissing the current tip and
 * reporting the click to the analytics auto-tracker, in that order.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioEndClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioEndClick(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The flag is set first, so it is already true when onTipDismissed runs.
        activity.warnSuppressed = true;
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
