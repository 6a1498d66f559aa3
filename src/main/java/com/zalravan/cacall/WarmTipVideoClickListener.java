/*
 * Click handler for a warm tip with the same effect as AcquireWarmTipClickListener. A video remind
 * sets remoteVideoMuted, and any other tip sets handledHandType5; then the tip is dismissed and
 * the click is tracked.
 */
package com.zalravan.cacall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class WarmTipVideoClickListener implements View.OnClickListener {
    final NimAcquireVideoActivity activity;
    final IllegalWarmTip tip;

    WarmTipVideoClickListener(NimAcquireVideoActivity activity, IllegalWarmTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (tip.isVideoRemind()) {
            activity.remoteVideoMuted = true;
        } else {
            activity.handledHandType5 = true;
        }
        activity.onTipDismissed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
