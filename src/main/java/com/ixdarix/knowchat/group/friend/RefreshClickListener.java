/*
 * Click handler that asks the fragment to request location permission again, then records the
 * click with the Sensors Data auto-track helper.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RefreshClickListener implements View.OnClickListener {
    final MakeFriendFragment owner;

    RefreshClickListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        owner.requestLocationPermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
