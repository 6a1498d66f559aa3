/*
 * When tapped, passes the female constant to the fragment's selectGender and then reports the
 * click to Sensors Analytics. The fragment does all of the selection work; this listener only
 * forwards the choice.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择女性
 */
class FemaleLayoutClickListener implements View.OnClickListener {
    final PerfectInfoFragment fragment;

    FemaleLayoutClickListener(PerfectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.selectGender(PerfectInfoFragment.GENDER_FEMALE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
