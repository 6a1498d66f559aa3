/*
 * The confirm button of the gender dialog. It reaches the fragment through the outer
 * GenderClickListener and calls submitInfo with the fragment's own city field, then tracks the
 * click.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GenderConfirmClickListener implements View.OnClickListener {
    final GenderClickListener listener;

    GenderConfirmClickListener(GenderClickListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        listener.fragment.submitInfo(listener.fragment.city);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
