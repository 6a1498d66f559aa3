/*
 * Click handler bound to one CustomDialogBuilder: each click dismisses that dialog and then
 * reports the click to the analytics helper.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class DialogDismissClickListener implements View.OnClickListener {

    final NoticePersonActivity activity;
    /**
     * The dialog this listener closes, so one listener instance serves exactly one dialog.
     */
    final CustomDialogBuilder dialog;

    DialogDismissClickListener(NoticePersonActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
