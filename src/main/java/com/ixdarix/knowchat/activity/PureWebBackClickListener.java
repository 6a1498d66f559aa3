/*
 * Back-arrow listener for PureWebViewAct. It finishes the page and then passes the click to
 * SensorsDataAutoTrackHelper.trackViewOnClick for click tracking.
 */
package com.ixdarix.knowchat.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 网页页的返回
 */
class PureWebBackClickListener implements View.OnClickListener {
    final PureWebViewAct activity;

    PureWebBackClickListener(PureWebViewAct activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.finish();
        // Runs after finish(), which only schedules the close, so the view is still valid here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
