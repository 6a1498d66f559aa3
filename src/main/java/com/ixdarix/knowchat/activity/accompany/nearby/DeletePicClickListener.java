/*
 * Click handler for a picture cell's delete icon in DynamicPicAdapter. It reports the cell
 * position fixed at bind time to the adapter's OnPicClickListener.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DeletePicClickListener implements View.OnClickListener {
    final DynamicPicAdapter adapter;
    final int position;

    DeletePicClickListener(DynamicPicAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // With no listener set the tap only reaches the click tracking below, which runs either
        // way.
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onPicClick(this.position);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
