/*
 * Opens the privacy policy page bundled in the app's assets in PureWebViewAct when the privacy
 * link on the login page is tapped, then reports the click to analytics.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.ixdarix.knowchat.activity.PureWebViewAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 打开《隐私政策》
 */
class PrivacyHintClickListener implements View.OnClickListener {
    final FastLoginFragment fragment;

    PrivacyHintClickListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Skipped when the fragment is detached, but the click is still tracked.
        if (fragment.getActivity() != null) {
            // This handler passes "1" as the third argument, where the user agreement link passes
            // "0".
            PureWebViewAct.start(fragment.getActivity(), "file:///android_asset/web/privacy.html", "1");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
