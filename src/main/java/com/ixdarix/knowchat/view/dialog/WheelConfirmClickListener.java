/*
 * Confirm button of SingleChoiceWheelDialog. It reports the chosen value and index to the
 * ChoiceListener, then dismisses the dialog and logs the click.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 单选滚轮对话框 - 确认按钮点击监听器
 */
class WheelConfirmClickListener implements View.OnClickListener {

    final SingleChoiceWheelDialog dialog;

    WheelConfirmClickListener(SingleChoiceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (dialog.listener != null) {
            // If the wheel was never moved and the caller passed an empty value, the first item is
            // reported in its place. items.get(0) requires a non-empty list.
            dialog.listener.onConfirm(StringUtils.isNotEmpty(dialog.selectedValue) ? dialog.selectedValue : dialog.items.get(0), dialog.selectedIndex);
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
