/*
 * Click handler for a warm tip on the acquire screen. A video remind tip sets remoteVideoMuted,
 * and any other tip sets handledHandType5. Either way the tip is then dismissed via onTipDismissed
 * and the click is tracked.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class AcquireWarmTipClickListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;
    final IllegalWarmTip tip;

    AcquireWarmTipClickListener(NimAcquireVideoActivity activity, IllegalWarmTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (tip.isVideoRemind()) {
            // With remoteVideoMuted true, AcquireIdentifyResponseListener stops adding result "1"
            // warm tips.
            activity.remoteVideoMuted = true;
        } else {
            activity.handledHandType5 = true;
        }
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
