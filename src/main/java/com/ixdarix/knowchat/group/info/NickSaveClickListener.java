/*
 * Handles the save click on the nickname screen: it trims the typed text into the activity's
 * nickName field, refuses a blank result with a toast, and otherwise asks the activity to submit
 * it.
 */
package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class NickSaveClickListener implements View.OnClickListener {
    final ResetNickNameAct activity;
    NickSaveClickListener(ResetNickNameAct activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The shared field is written before validation, so even a rejected value replaces the
        // previous nickName.
        activity.nickName = StringUtils.trimText(activity.nickInput.getText().toString()) ;
        if (StringUtils.isBlank(activity.nickName)){
            ToastUtils.show(activity.context,"昵称不能为空！");
            // The click is tracked on both paths, so the early return needs its own tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        activity.submitNickName(activity.nickName);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
