/*
 * Click handler that closes the dialer's current warm tip through dismissWarmTip on the activity
 * it was built with, then reports the click to the Sensors analytics tracker.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialerActionClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;

    DialerActionClickListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tip is dismissed before the click is recorded.
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
