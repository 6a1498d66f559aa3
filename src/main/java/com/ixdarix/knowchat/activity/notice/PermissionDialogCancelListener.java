/*
 * Cancel button of the storage-permission denial dialog. It only reports the click to analytics
 * and takes no other action, so the album stays closed.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PermissionDialogCancelListener implements View.OnClickListener {
    final StoragePermissionCallback callback;

    PermissionDialogCancelListener(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
