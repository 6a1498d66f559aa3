/*
 * Opens the user agreement page bundled in the app's assets in PureWebViewAct when the agreement
 * link is tapped, then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.ixdarix.knowchat.activity.PureWebViewAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 打开《用户协议》
 */
class UserDealHintClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    UserDealHintClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Needs an attached fragment; the click is tracked either way.
        if (fragment.getActivity() != null) {
            // "0" here pairs with the "1" the privacy link passes as the value PureWebViewAct
            // receives.
            PureWebViewAct.start(fragment.getActivity(), "file:///android_asset/web/agreement.html", "0");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
