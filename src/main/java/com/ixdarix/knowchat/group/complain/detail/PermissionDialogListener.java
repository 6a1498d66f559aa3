/*
 * Click handler for the permission explanation dialog's confirm button. It asks the fragment to
 * request the permissions, then logs the click with the Sensors Data tracker.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 存储权限说明框的"去开启"：申请权限
 */
class PermissionDialogListener implements View.OnClickListener {

    final ComplainDetailFragment fragment;

    PermissionDialogListener(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.requestPermissions();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
