/*
 * Default cancel-button handler installed by OpenPermissionDialog.build(); it only closes the
 * wrapped dialog and records the click, and setCancelListener() replaces it.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CancelDismissClickListener implements View.OnClickListener {

    final OpenPermissionDialog dialog;

    CancelDismissClickListener(OpenPermissionDialog openPermissionDialog) {
        dialog = openPermissionDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialog.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
