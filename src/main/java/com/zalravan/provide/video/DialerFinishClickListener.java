/*
 * Click handler that closes the dialer by finishing its activity, then reports the click to the
 * Sensors analytics tracker.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialerFinishClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;

    DialerFinishClickListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // finish only asks the system to close the activity, so the tracking call on the next line
        // still runs.
        dialerActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
