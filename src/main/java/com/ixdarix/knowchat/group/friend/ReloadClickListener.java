/*
 * Click handler that calls the fragment's requestLocation with 0 and the fragment itself, then
 * reports the click to the Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReloadClickListener implements View.OnClickListener {
    final MakeFriendFragment owner;

    ReloadClickListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.requestLocation(0, owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
