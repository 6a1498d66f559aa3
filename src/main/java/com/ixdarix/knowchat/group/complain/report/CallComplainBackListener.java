/*
 * Closes the call complaint page when the back arrow in its title is clicked, then records the
 * click for analytics.
 */
package com.ixdarix.knowchat.group.complain.report;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CallComplainBackListener implements View.OnClickListener {

    final CallComplainFragment fragment;

    CallComplainBackListener(CallComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Calling finish directly bypasses ComplainActivity's back-key guard, and since no result
        // is set the caller receives RESULT_CANCELED.
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
