/*
 * Retry click handler for the loading-error view: it hides the view, restarts the first-page load
 * through loadInitialData, and then reports the click to the Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GoneOnClickListener implements View.OnClickListener {

    final MakeFriendFragment owner;

    GoneOnClickListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 设置不可见
        owner.loadingErrorView.setVisibility(View.GONE);
        owner.loadInitialData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
