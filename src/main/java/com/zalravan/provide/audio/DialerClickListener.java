/*
 * Handles a tap on the in-call warning by setting the activity's warning-disabled flag before
 * removing the first warning, then reports the click to the analytics helper.
 */
package com.zalravan.provide.audio;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通话中提示点击关闭
 */
class DialerClickListener implements View.OnClickListener {

    final NimAudioDialerActivity activity;

    DialerClickListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.isWarnDisabled = true;
        activity.removeFirstWarn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
