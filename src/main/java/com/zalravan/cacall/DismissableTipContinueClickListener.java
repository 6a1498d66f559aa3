/*
 * Click handler that dismisses the current tip through the activity's onTipDismissed and then
 * records the click with Sensors Data tracking.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissableTipContinueClickListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;

    DismissableTipContinueClickListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
