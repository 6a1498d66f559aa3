/*
 * On click, sets warnSuppressed on the activity, dismisses the current tip, and then hands the
 * view to the analytics auto-tracker, in that order.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioMuteFlagClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioMuteFlagClick(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The flag is set ahead of dismissal, so onTipDismissed already sees it as true.
        activity.warnSuppressed = true;
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
