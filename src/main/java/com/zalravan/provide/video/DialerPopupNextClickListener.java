package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class DialerPopupNextClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;
    final CustomDialogBuilder popup;

    DialerPopupNextClickListener(NimVideoDialerActivity activity, CustomDialogBuilder popup) {
        this.dialerActivity = activity;
        this.popup = popup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // greenTips works as a queue whose head is the tip just shown. Drop the head, show the
        // next green tip, or else the next warm tip, then close this popup. The size check keeps
        // an empty list from throwing.
        dialerActivity.tipShowing = false;
        if (dialerActivity.greenTips.size() > 0) {
            dialerActivity.greenTips.remove(0);
        }
        dialerActivity.showNextWarmTip();
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
