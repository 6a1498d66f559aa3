/*
 * Handles a refresh click by dismissing the activity's current tip through onTipDismissed and then
 * passing the view to the analytics auto-tracker.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioRefreshClick  implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioRefreshClick(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // warnSuppressed is left unchanged, unlike in the end and flag clicks.
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
