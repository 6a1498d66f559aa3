/*
 * Click listener for a call-record entry: it passes the bound KnowCall to the fragment's
 * onKnowCallClick, then reports the click to the analytics auto-track helper.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.entity.KnowCall;

class KnowCallClickListener implements View.OnClickListener {

    final NoticeCallRecordFragment fragment;

    final KnowCall call;

    KnowCallClickListener(NoticeCallRecordFragment fragment, KnowCall call) {
        this.fragment = fragment;
        this.call = call;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The fragment handles the call first; tracking runs afterwards, only if that call returns
        // normally.
        this.fragment.onKnowCallClick(this.call);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
