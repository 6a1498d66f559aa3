/*
 * When tapped, closes the Shanyan one-key authorization screen and hides the fragment's progress
 * view so the fast-login page can be used again. The click is then reported to Sensors Analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 一键登录授权页的返回：关闭授权页，回到快速登录页
 */
class BackClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    BackClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.shanyanHelper.finishAuthActivity();
        fragment.progressView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
