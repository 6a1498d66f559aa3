/*
 * Handles the "continue call" button of the camera-denied dialog: it starts the video call anyway
 * with the coupon pack held by the dialog task, then reports the click to Sensors Data tracking.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CameraPermissionContinueListener implements View.OnClickListener {
    final CameraPermissionDialogTask parent;

    CameraPermissionContinueListener(CameraPermissionDialogTask parent){
        this.parent = parent;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        parent.fragment.startVideoCall(parent.generateCouponPack);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
