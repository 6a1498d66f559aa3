/*
 * Cancel button of SingleChoiceWheelDialog. It tells the ChoiceListener the pick was cancelled
 * when one is set, then dismisses the dialog and logs the click, the same handling the dialog
 * gives Back.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 单选滚轮对话框 - 取消按钮点击监听器
 */
class WheelCancelClickListener implements View.OnClickListener {

    final SingleChoiceWheelDialog dialog;

    WheelCancelClickListener(SingleChoiceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
