/*
 * Starts the local-number one-key login by calling FastLoginFragment.loginWithType with type 0,
 * then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 本机号码一键登录（类型 0）；本机号码取不到时转到手机号密码登录
 */
class PhoneLoginClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    PhoneLoginClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // This type value is the one the permission listeners pass back to loginWithType after a
        // grant.
        FastLoginFragment.loginWithType(fragment, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
