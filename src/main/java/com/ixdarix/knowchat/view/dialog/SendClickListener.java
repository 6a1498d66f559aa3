/*
 * Send handler for GreetingDialog: non-blank input goes to the listener trimmed, e.g. " hi "
 * becomes "hi", and the dialog closes, while blank input leaves it open. The click is reported to
 * tracking either way.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.ixdarix.knowchat.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发送输入的招呼：空白内容不发送
 */
class SendClickListener implements View.OnClickListener {

    final GreetingDialog dialog;

    SendClickListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String text = dialog.inputEditText.getText().toString();
        if (!StringUtils.isBlank(text)) {
            if (dialog.listener != null) {
                dialog.listener.onGreetingSelected(text.trim());
            }
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
