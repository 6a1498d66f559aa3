/*
 * Handles the confirm button of the chat-ability input dialog: the typed text, with spaces
 * removed, is saved through the dialog's activity and the dialog closes; blank input is cleared
 * and rejected with a toast, leaving the dialog open. Every click is reported to the Sensors Data
 * tracker.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：输入聊天能力弹窗 点击确定
 */
class ChatAbilityConfirmListener implements View.OnClickListener {
    final PersonEditServiceAbilityActivity.ChatAbilityInputDialog dialog;
    final PersonEditServiceAbilityActivity activity;

    ChatAbilityConfirmListener(PersonEditServiceAbilityActivity.ChatAbilityInputDialog dialog, PersonEditServiceAbilityActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // replaceAll treats the pattern as a regex matching only the plain space character, so
        // tabs or newlines remain and count as content.
        String content = dialog.inputView.getText().toString().replaceAll(" ", "");
        if(StringUtils.isNotEmpty(content)) {
            dialog.activity.saveChatAbility(content);
            dialog.dismiss();
        } else {
            dialog.inputView.setText("");
            ToastUtils.showToast(dialog.activity.context, "请输入您具备的聊天能力");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
