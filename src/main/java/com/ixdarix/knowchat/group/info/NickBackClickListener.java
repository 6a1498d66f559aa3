/*
 * Click handler for the back button of ResetNickNameAct: it closes that screen and then reports
 * the click to the Sensors analytics helper.
 */
package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NickBackClickListener implements View.OnClickListener{
    final ResetNickNameAct activity;
    NickBackClickListener(ResetNickNameAct activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
