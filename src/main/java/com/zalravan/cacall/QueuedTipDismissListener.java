/*
 * Click handler for a queued reminder popup. It clears tipShowing and removes the head of
 * greenRemindList, then asks the activity to show the next tip and finally dismisses this popup.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class QueuedTipDismissListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;
    final CustomDialogBuilder popup;

    QueuedTipDismissListener(NimAcquireVideoActivity activity, CustomDialogBuilder popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cleared before showNextTip so that call sees no tip as showing.
        this.activity.tipShowing = false;
        // The size check keeps remove(0) from throwing on an empty list; removing the front entry
        // makes the list act as a first-in, first-out queue.
        if (this.activity.greenRemindList.size() > 0) {
            this.activity.greenRemindList.remove(0);
        }
        // Show the next queued reminder, or else the next warm tip
        this.activity.showNextTip();
        this.popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
