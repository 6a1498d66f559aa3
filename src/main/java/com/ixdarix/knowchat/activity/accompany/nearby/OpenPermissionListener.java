/*
 * Click handler on the storage-permission prompt in DynamicReleaseActivity: it calls
 * requestWritePermission, then reports the click to the Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 存储权限说明框的"去开启"：发起权限申请
 */
class OpenPermissionListener implements View.OnClickListener {

    final DynamicReleaseActivity activity;

    OpenPermissionListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.requestWritePermission();
        // Tracking runs after the request call, so an exception from requestWritePermission would
        // skip it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
