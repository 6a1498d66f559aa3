/*
 * Click handler that closes the activity's current warning through dismissCurrentWarning, then
 * reports the click to analytics; it behaves like DismissClickListener and RefreshClickListener.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConfirmClickListener implements View.OnClickListener {

    final NimVideoPickerActivity activity;

    ConfirmClickListener(NimVideoPickerActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        activity.dismissCurrentWarning();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
