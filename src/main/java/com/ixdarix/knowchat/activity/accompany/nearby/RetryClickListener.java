/*
 * Button handler for LocationErrorLayout that passes the layout's current action type to its error
 * listener; NearbyPeopleFragment maps 0 to permission settings and 1 to a new location attempt.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryClickListener implements View.OnClickListener {
    final LocationErrorLayout layout;


    RetryClickListener(LocationErrorLayout layout) {
        this.layout = layout;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The action type is read at click time, so it reflects the last error shown.
        if (this.layout.onLocationErrorListener != null) {
            this.layout.onLocationErrorListener.onLocationErrorAction(this.layout.actionType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
