/*
 * Handles the close button of the newcomer gift dialog. It sends a close event with how many gifts
 * were claimed and whether the claim ran automatically, finishes the owning activity, and then
 * reports the click to analytics.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 新人礼物弹窗 - 关闭按钮点击监听器
 */
class GiftAnswerClickListener implements View.OnClickListener {

    final NewPersonGiftDialogAct activity;

    GiftAnswerClickListener(NewPersonGiftDialogAct activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // autoClaimed is set by GiftResponseListener on the automatic claim path, so the label
        // passed here shows which path ended the flow.
        if (activity.autoClaimed) {
            EventTracker.trackTimeLimitClose(activity.receivedCount, "是");
        } else {
            EventTracker.trackTimeLimitClose(activity.receivedCount, "否");
        }
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
