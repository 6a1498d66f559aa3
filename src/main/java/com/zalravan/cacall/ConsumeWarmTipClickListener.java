/*
 * Click handler for a warm tip on the consume screen. A video remind tip sets reminderShown, and
 * any other tip sets warningSuppressed. The warning is then dismissed through onWarningDismissed
 * and the click is reported to Sensors Data.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class ConsumeWarmTipClickListener implements View.OnClickListener {
    final NimConsumeVideoActivity activity;
    final IllegalWarmTip tip;

    ConsumeWarmTipClickListener(NimConsumeVideoActivity activity, IllegalWarmTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (tip.isVideoRemind()) {
            activity.reminderShown = true;
        } else {
            activity.warningSuppressed = true;
        }
        activity.onWarningDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
