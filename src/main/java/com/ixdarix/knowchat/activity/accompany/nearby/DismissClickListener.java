/*
 * Click handler that only closes its bottom dialog. The call after dismiss reports the click to
 * the analytics SDK's auto-tracking, matching the @SensorsDataInstrumented marker on onClick.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.BottomDialog;

class DismissClickListener implements View.OnClickListener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 底部弹出对话框 */
    final BottomDialog dialog;

    DismissClickListener(DynamicDetailActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
