/*
 * Opens a new NicknameInputDialog on each click and stores it in the activity's nicknameDialog
 * field. Confirmation is wired to a NicknameInputListener that holds this listener, and the click
 * is then passed to the Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.dialog.NicknameInputDialog;

/**
 * 昵称点击监听器---用于显示昵称输入框
 */
class NicknameClickListener implements View.OnClickListener {
    final AccountBindActivity activity;

    NicknameClickListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 视图点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each click replaces the earlier reference, so later dismissal through the activity acts
        // on the newest dialog.
        activity.nicknameDialog = new NicknameInputDialog(activity.context, new NicknameInputListener(this));
        activity.nicknameDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
