/*
 * Click handler with no effect on the activity. It only passes the view to the analytics
 * auto-tracker, and it never reads the stored activity.
 */
package com.zalravan.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireAudioNoopClick implements View.OnClickListener {

    final NimAcquireAudioActivity activity;

    AcquireAudioNoopClick(NimAcquireAudioActivity content) {
        activity = content;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
