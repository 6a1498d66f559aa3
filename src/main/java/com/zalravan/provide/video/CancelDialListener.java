/*
 * Positive-button handler of the cancel-dial dialog: ends the call through the fragment's dialer
 * activity with a fixed reason string, then reports the click to analytics.
 */
package com.zalravan.provide.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CancelDialListener implements View.OnClickListener {
    final VideoDialFragment fragment;

    CancelDialListener(VideoDialFragment videoDialFragment) {
        this.fragment = videoDialFragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        fragment.dialerActivity.endCallWithReason("主动取消");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
