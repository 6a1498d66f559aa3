/*
 * Opens the member's full video list, titled with their nickname, when the "see more" link is
 * tapped. Navigation needs a non-empty memberId, and the click is reported to analytics either
 * way.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.accompany.svideo.PersonVideoListActivity;
import com.ixdarix.knowchat.utils.StringUtils;

class VideoMoreClickListener implements View.OnClickListener {
    final PersonMemberVideoFragment fragment;

    VideoMoreClickListener(PersonMemberVideoFragment personMemberVideoFragment) {
        fragment = personMemberVideoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (StringUtils.isNotEmpty(fragment.memberId)) {
            PersonVideoListActivity.start(fragment.getActivity(), fragment.nickName, fragment.memberId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
