/*
 * Retry handler for the error panel of the complaint-type list: it asks the owning fragment to
 * load the types again, then reports the click to the Sensors Data tracker.
 */
package com.ixdarix.knowchat.group.complain;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryClickListener implements View.OnClickListener {
    final BaseComplainFragment fragment;

    RetryClickListener(BaseComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.loadReportTypes();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
