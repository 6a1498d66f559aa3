/*
 * Click handler that closes the GreetingDialog it holds, then reports the click to the Sensors
 * Analytics SDK for automatic event tracking.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关闭打招呼对话框
 */
class DismissClickListener implements View.OnClickListener {

    final GreetingDialog dialog;

    DismissClickListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
