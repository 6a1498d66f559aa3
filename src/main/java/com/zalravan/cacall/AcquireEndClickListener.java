/*
 * Click handler that tells the acquire-side video activity its tip was dismissed, then reports the
 * click to the Sensors Data auto-track helper; it holds nothing but the activity reference.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 点击关闭提醒 **/
class AcquireEndClickListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;

    AcquireEndClickListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
