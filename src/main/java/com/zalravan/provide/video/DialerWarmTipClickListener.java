/*
 * Click handler that records what kind of warm tip was closed, then dismisses it. A video reminder
 * sets warmTipShown, which blocks later result "1" warm tips in DialerIdentifyListener, and any
 * other tip sets silencedByPeer.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;

class DialerWarmTipClickListener implements View.OnClickListener {

    final NimVideoDialerActivity dialerActivity;
    final IllegalWarmTip warmTip;

    DialerWarmTipClickListener(NimVideoDialerActivity activity, IllegalWarmTip warnTip) {
        this.dialerActivity = activity;
        this.warmTip = warnTip;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tip's hand type is not acted on here, unlike DialerWarmTipActionListener; only one
        // of the two flags changes.
        if (warmTip.isVideoRemind()) {
            dialerActivity.warmTipShown = true;
        } else {
            dialerActivity.silencedByPeer = true;
        }
        dialerActivity.dismissWarmTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
