/*
 * Click handler that dismisses the dialer's current warm tip through dismissWarmTip, then reports
 * the click to the Sensors analytics tracker.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialerSimpleClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;

    DialerSimpleClickListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
