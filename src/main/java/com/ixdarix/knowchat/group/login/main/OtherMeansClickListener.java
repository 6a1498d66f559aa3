/*
 * Handles the "other login method" tap on the one-key login page. It closes the Shanyan
 * authorization page, hides the fragment's loading view and opens the phone-and-password login
 * screen.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.ixdarix.knowchat.group.login.password.PasswordLoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 一键登录授权页的“其他登录方式”：关闭授权页，打开手机号密码登录
 */
class OtherMeansClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    OtherMeansClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.shanyanHelper.finishAuthActivity();
        fragment.progressView.setVisibility(View.GONE);
        // The password screen opens only while the fragment is attached, since getActivity()
        // returns null after detachment. The auth page is closed either way.
        if (fragment.getActivity() != null) {
            PasswordLoginActivity.start(fragment.getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
