/*
 * Opens the video recorder when the empty panel is tapped, but only while canPostVideo holds: the
 * profile is the viewer's own and recording is permitted. The click is tracked for analytics
 * whether or not the recorder opens.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.accompany.svideo.record.SVideoRecordActivity;

class VideoRecordClickListener implements View.OnClickListener {
    final PersonMemberVideoFragment fragment;

    VideoRecordClickListener(PersonMemberVideoFragment personMemberVideoFragment) {
        fragment = personMemberVideoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.canPostVideo()) {
            fragment.startActivity(new Intent(fragment.getActivity(), SVideoRecordActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
