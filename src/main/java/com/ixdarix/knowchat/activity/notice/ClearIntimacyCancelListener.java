/*
 * Click handler for the cancel button of the clear-intimacy dialog; it does nothing but report the
 * click to analytics.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ClearIntimacyCancelListener implements View.OnClickListener {
    /**
     * Menu callback that built the dialog.
     */
    final ClearIntimacyMenuCallback menu;

    ClearIntimacyCancelListener(ClearIntimacyMenuCallback menu) {
        this.menu = menu;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
