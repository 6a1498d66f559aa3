/*
 * Closes PasswordLoginActivity when its back arrow is tapped, which returns to the screen that
 * started it, and reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.password;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 返回快速登录页
 */
class BackClickListener implements View.OnClickListener {
    final PasswordLoginActivity activity;

    BackClickListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Finishing also leads to onDestroy, which cancels any pending login request tagged with
        // the activity.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
