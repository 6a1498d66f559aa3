/*
 * Continue button of the camera denial dialog. It starts the call request even though camera
 * permission was refused, then records the click for analytics.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CameraRetryClickListener implements View.OnClickListener {
    final CameraPermissionCallback callback;

    CameraRetryClickListener(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        callback.activity.requestCall();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
