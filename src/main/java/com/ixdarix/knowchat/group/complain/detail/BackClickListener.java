/*
 * Title bar back click. It finishes the fragment's host activity, then records the click with the
 * Sensors Data tracker.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标题栏返回
 */
class BackClickListener implements View.OnClickListener {

    final ComplainDetailFragment fragment;

    BackClickListener(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A detached fragment has no activity, so nothing is finished, yet the click is still
        // tracked.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
