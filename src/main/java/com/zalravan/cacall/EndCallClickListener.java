/*
 * Click handler that only tells the consume-side activity its warning was dismissed, then reports
 * the click to Sensors Data; it does not itself end the call.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 关闭按钮点击 */
class EndCallClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;

    EndCallClickListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
