/*
 * Click handler that asks the shared NoticePersonActivity for location permission and then reports
 * the click to the analytics helper; it keeps only the activity reference.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActionClickListener implements View.OnClickListener {

    final NoticePersonActivity activity;

    ActionClickListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.requestLocationPermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
