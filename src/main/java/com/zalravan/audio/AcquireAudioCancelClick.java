/*
 * Handles a cancel click: it calls onTipDismissed on the activity and then passes the clicked view
 * to the analytics auto-tracker.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioCancelClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioCancelClick(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // warnSuppressed keeps whatever value it already had.
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
