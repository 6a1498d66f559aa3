/*
 * Click handler whose only effect on the dialer is dismissWarmTip. The click is then reported to
 * the Sensors analytics tracker.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialerRefreshClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;

    DialerRefreshClickListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
