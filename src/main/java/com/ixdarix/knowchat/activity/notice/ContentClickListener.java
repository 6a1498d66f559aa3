/*
 * Click handler that starts the activity's record-audio permission request and then reports the
 * click to the analytics helper.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击事件
 */
class ContentClickListener implements View.OnClickListener {
    final NoticePersonActivity activity;

    ContentClickListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.requestRecordAudioPermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
