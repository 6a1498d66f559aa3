/*
 * Click handler with the same effect as DialerWarmTipClickListener. A video reminder sets
 * warmTipShown, any other tip sets silencedByPeer, and the tip is then dismissed and the click
 * tracked.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class DialerWarmTipDismissListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;
    final IllegalWarmTip warmTip;

    DialerWarmTipDismissListener(NimVideoDialerActivity activity, IllegalWarmTip warnTip) {
        this.dialerActivity = activity;
        this.warmTip = warnTip;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // warmTipShown blocks later result "1" warm tips in DialerIdentifyListener; the hand type
        // itself is not acted on.
        if (warmTip.isVideoRemind()) {
            dialerActivity.warmTipShown = true;
        } else {
            dialerActivity.silencedByPeer = true;
        }
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
