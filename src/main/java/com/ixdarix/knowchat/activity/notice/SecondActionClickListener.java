/*
 * Click handler that asks the shared NoticePersonActivity for storage permission and then reports
 * the click to the analytics helper; it keeps only the activity reference.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SecondActionClickListener implements View.OnClickListener {

    final NoticePersonActivity activity;

    SecondActionClickListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.requestStoragePermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
