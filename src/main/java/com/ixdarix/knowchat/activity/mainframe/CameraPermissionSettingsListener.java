/*
 * Handles the "go to settings" button of the camera-denied dialog: it opens this app's system
 * settings page through VersionUtil and then logs the click. This path never starts the call.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.system.VersionUtil;

class CameraPermissionSettingsListener implements View.OnClickListener {
    final CameraPermissionDialogTask parent;

    CameraPermissionSettingsListener(CameraPermissionDialogTask parent){
        this.parent = parent;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        VersionUtil.openAppSettings(parent.fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
