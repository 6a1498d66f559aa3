/*
 * Closes the advertisement dialog when its countdown area is tapped, then reports the click to the
 * analytics tracker.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdCloseClickListener implements View.OnClickListener {

    final AdvertisementDialog dialog;

    AdCloseClickListener(AdvertisementDialog advertisementDialog) {
        dialog = advertisementDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismissing also runs the dialog's dismiss callback and cancels its countdown timer.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
