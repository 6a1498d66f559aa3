/*
 * Forwards a view click to the person home fragment's notice action, then reports the click to the
 * Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActionClickListener implements View.OnClickListener {
    final PersonHomeFragment fragment;
    ActionClickListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.onNoticeClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
