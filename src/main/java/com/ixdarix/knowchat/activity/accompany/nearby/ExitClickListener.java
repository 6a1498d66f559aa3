/*
 * Click handler for the exit option of a bottom dialog. In order, it dismisses the dialog, reports
 * a detail-error event with the host's dynamicId and source, and finishes the activity. The last
 * call reports the click to the analytics SDK.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.BottomDialog;

class ExitClickListener implements View.OnClickListener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 底部弹出对话框 */
    final BottomDialog dialog;

    ExitClickListener(DynamicDetailActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        activity.trackDynamicDetailError(activity.dynamicId, activity.source);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
