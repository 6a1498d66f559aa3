/*
 * When tapped, finishes the activity that hosts the profile-completion fragment. If the fragment
 * is detached, getActivity is null and nothing closes, but the click is still reported to Sensors
 * Analytics.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 返回：关闭完善资料页
 */
class BackClickListener implements View.OnClickListener {
    final PerfectInfoFragment fragment;

    BackClickListener(PerfectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
