/*
 * Advances the reminder queue from a dialog: clears the showing flag, drops the head of
 * remindContents, shows the next entry if one remains, then dismisses the dialog.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/** 点击下一条记录按钮 */
class NextVideoClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;
    final CustomDialogBuilder dialog;

    NextVideoClickListener(NimConsumeVideoActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.warningShowing = false;
        // Both size checks keep an empty list from throwing on remove(0) or get(0).
        if (activity.remindContents.size() > 0) {
            activity.remindContents.remove(0);
        }
        if (activity.remindContents.size() > 0) {
            activity.showRemindContent(activity.remindContents.get(0));
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
