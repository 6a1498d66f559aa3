/*
 * Open-button handler of the location permission dialog in NearbyPeopleFragment; it starts the
 * system permission request and tracks the click.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LocationRetryListener implements View.OnClickListener {
    final NearbyPeopleFragment fragment;

    LocationRetryListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        this.fragment.requestLocationPermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
