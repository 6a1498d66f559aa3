/*
 * Toggles the agreement on the fragment only while dealAgreeEnabled is true. When it is false the
 * tap changes nothing, but it is still reported to Sensors Analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 勾选/取消用户协议及隐私政策；未勾选时任何登录都不会发出
 */
class DealAgreeClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    DealAgreeClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.dealAgreeEnabled) {
            fragment.toggleDealAgree();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
