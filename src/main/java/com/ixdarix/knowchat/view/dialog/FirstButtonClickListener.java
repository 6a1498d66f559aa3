/*
 * Click handler for ThreeButtonDialog's first button: runs the builder's first listener, then
 * closes the dialog and records the click.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FirstButtonClickListener implements View.OnClickListener {

    final ThreeButtonDialog.Builder builder;

    FirstButtonClickListener(ThreeButtonDialog.Builder mBuilder) {
        builder = mBuilder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read from the builder at click time, so the latest setFirstButton()
        // value applies.
        builder.firstListener.onClick(v);
        builder.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
