/*
 * Click handler on the consume video screen that calls onWarningDismissed and then reports the
 * click to Sensors Data tracking.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConsumeEndClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;

    ConsumeEndClickListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
