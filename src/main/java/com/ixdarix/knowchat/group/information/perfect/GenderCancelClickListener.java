/*
 * The negative button of the gender confirmation dialog. It only reports the click to Sensors
 * Data; the outer GenderClickListener is stored but not read, and nothing is submitted.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 性别选择设置
 */
class GenderCancelClickListener implements View.OnClickListener {
    final GenderClickListener listener;

    GenderCancelClickListener(GenderClickListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
