/*
 * Handles OpenPermissionDialog's open button: runs the caller's listener when one is given, then
 * closes the wrapped dialog and records the click.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConfirmClickListener implements View.OnClickListener {

    final OpenPermissionDialog dialog;

    final View.OnClickListener listener;

    ConfirmClickListener(OpenPermissionDialog openPermissionDialog, View.OnClickListener listener) {
        dialog = openPermissionDialog;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(listener != null){
            listener.onClick(view);
        }
        // Dismissal comes second, so the listener runs while the dialog is open, and it also
        // triggers OpenPermissionDialog.onDismiss().
        dialog.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
