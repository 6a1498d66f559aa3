/*
 * Click handler on the consume video screen that calls onWarningDismissed and then tracks the
 * click. It does not call a hang-up method itself.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConsumeHangupClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;

    ConsumeHangupClickListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
