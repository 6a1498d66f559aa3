/*
 * Forwards taps on the login button to PasswordLoginActivity.submit, which does all validation and
 * sending, then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.password;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 登录按钮；请求进行中加载遮罩挡住再次点击
 */
class SubmitClickListener implements View.OnClickListener {
    final PasswordLoginActivity activity;

    SubmitClickListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs after submit, whether or not validation passed.
        activity.submit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
