/*
 * Close button of the male greeting dialog. It records a greeting-popup close event, finishes the
 * activity, and then passes the click to the analytics SDK's view-click tracking.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 男用户打招呼弹窗 - 关闭按钮点击监听器
 */
class MaleSayHelloCloseListener implements View.OnClickListener {

    final MaleSayHelloDialogActivity activity;

    MaleSayHelloCloseListener(MaleSayHelloDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        EventTracker.trackCloseGreetPopup();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
