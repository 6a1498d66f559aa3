/*
 * Starts the QQ login-or-register flow by calling FastLoginFragment.loginWithType with type 1,
 * then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * QQ 登录/注册（类型 1），按钮默认隐藏
 */
class QqLoginClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    QqLoginClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The same type is carried through any permission prompt and replayed when the permission
        // is granted.
        FastLoginFragment.loginWithType(fragment, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
