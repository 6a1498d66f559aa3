/*
 * Forwards a click on a ComplainImageAdapter's add-image control to that adapter's listener as
 * onAddImageClick, skipping the call when no listener is set, and then reports the click to the
 * Sensors Data auto-tracker.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ComplainImageClickListener implements View.OnClickListener {
    final ComplainImageAdapter imageAdapter;

    ComplainImageClickListener(ComplainImageAdapter adapter){
        this.imageAdapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(null != imageAdapter.listener){
            imageAdapter.listener.onAddImageClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
