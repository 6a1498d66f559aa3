/*
 * Settings button of the storage-permission denial dialog, which lets the user grant storage
 * access from system settings after refusing it.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.system.VersionUtil;

class PermissionDialogSettingsListener implements View.OnClickListener {
    final StoragePermissionCallback callback;

    PermissionDialogSettingsListener(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismisses the permission dialog through VersionUtil, opens the app settings and records
        // the click.
        VersionUtil.dismissPermissionDialog(callback.activity.context);
        // Uses the context of the activity held by the storage callback, which is the same context
        // the denial dialog was shown with.
        VersionUtil.openPermissionSettings(callback.activity.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
