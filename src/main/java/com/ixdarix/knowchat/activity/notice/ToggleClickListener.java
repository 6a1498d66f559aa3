/*
 * Click handler that calls the activity's requestRecordAudioForVideo and then reports the click to
 * the analytics helper.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ToggleClickListener implements View.OnClickListener {
    final NoticePersonActivity activity;

    ToggleClickListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.requestRecordAudioForVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
