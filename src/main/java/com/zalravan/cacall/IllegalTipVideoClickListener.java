/*
 * Acknowledges an illegal-content tip: a video reminder sets reminderShown, any other tip sets
 * warningSuppressed, and then the warning is dismissed and the click tracked.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

/** 提醒按钮点击 */
class IllegalTipVideoClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;
    final IllegalWarmTip tip;

    IllegalTipVideoClickListener(NimConsumeVideoActivity activity, IllegalWarmTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // reminderShown is read by ImageIdentifyResponseListener, which stops queuing warnings for
        // result "1" detections once it is set.
        if (tip.isVideoRemind()) {
            activity.reminderShown = true;
        } else {
            activity.warningSuppressed = true;
        }
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
