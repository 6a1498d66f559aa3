/*
 * Click handler for a dialog button on the service-ability screen: it dismisses the dialog, then
 * finishes the activity, and reports the click to the Sensors Data tracker.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 描述：弹窗按钮点击，关闭弹窗并退出页面
 */
class ServiceAbilityDialogCloseListener  implements View.OnClickListener {
    final PersonEditServiceAbilityActivity activity;
    final CustomDialogBuilder dialog;

    ServiceAbilityDialogCloseListener(PersonEditServiceAbilityActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog from outliving the activity's window.
        dialog.dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
