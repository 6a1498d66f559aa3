/*
 * Routes a click on the detail screen to the activity's dynamic handler and records the click in
 * analytics.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 动态详情点击监听器
 */
class DynamicDetailClickListener implements View.OnClickListener {
    final DynamicDetailActivity activity;

    DynamicDetailClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads activity.dynamic when the click happens, not when the listener is built, so it
        // always uses the dynamic the screen holds at that moment.
        activity.handleDynamicClick(activity.dynamic);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
