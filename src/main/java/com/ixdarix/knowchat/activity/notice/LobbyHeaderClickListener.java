/*
 * Handles taps on the lobby list header: records a meet click event, opens the meet user screen
 * from the fragment's context, then reports the view click to analytics.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.group.notice.meet.MeetUserActivity;

class LobbyHeaderClickListener implements View.OnClickListener {
    final NoticeLobbyFragment fragment;

    LobbyHeaderClickListener(NoticeLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        EventTracker.trackClickMeet();
        MeetUserActivity.start(fragment.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
