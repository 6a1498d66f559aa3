/*
 * Tab title click handler that switches the home pager to the tab index fixed at construction. It
 * then reports the click to Sensors Data auto-tracking, so each title view switches to its own
 * page.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabTitleClickListener implements View.OnClickListener {
    final TitleNavigatorAdapter navigator;
    final int index;
    TabTitleClickListener(TitleNavigatorAdapter navigator, int index) {
        this.navigator = navigator;
        this.index = index;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        navigator.fragment.homePager.setCurrentItem(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
