/*
 * Starts the WeChat login-or-register flow by calling FastLoginFragment.loginWithType with type 2,
 * then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 微信登录/注册（类型 2）
 */
class WxLoginClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    WxLoginClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The type is kept through any permission prompt and replayed when the permission is
        // granted.
        FastLoginFragment.loginWithType(fragment, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
