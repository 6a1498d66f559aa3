/*
 * Click handler for an UpdateConfirmDialog. The first click marks the dialog confirmed, posts a
 * refresh event to PendingTaskQueue and cancels the dialog.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;

class ConfirmDialogClickListener implements View.OnClickListener {
    final UpdateConfirmDialog dialog;

    ConfirmDialogClickListener(UpdateConfirmDialog dialog){
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The flag makes later clicks no-ops, so a double tap posts only one refresh event per
        // dialog.
        if(!dialog.updateConfirmed){
            dialog.updateConfirmed = true;
            PendingTaskQueue.postRefreshEvent();
            dialog.cancel();
        }
        // Tracking runs on every click, repeats included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
