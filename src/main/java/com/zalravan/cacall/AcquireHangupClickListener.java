/*
 * Click handler that calls the activity's onTipDismissed and then reports the click to the Sensors
 * Data tracking helper. It does not itself call hangUp.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcquireHangupClickListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;

    AcquireHangupClickListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
