/*
 * Opens a member's profile page when their row in the intimacy list is tapped, and logs the click
 * to analytics.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.bean.IntimacyMembersBean;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.utils.NumberUtils;

class IntimacyMemberClickListener implements View.OnClickListener {
    final NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter;
    final IntimacyMembersBean member;

    IntimacyMemberClickListener(NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter, IntimacyMembersBean member) {
        this.adapter = adapter;
        this.member = member;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The member id arrives as text and is parsed so it can be compared numerically.
        long id = NumberUtils.parseLong(member.getBeMemberID());
        // Only ids of 10000 or above open a profile: "10000" opens one, "9999" does not; the click
        // is tracked either way.
        if (id >= 10000) PersonHomeActivity.start(adapter.fragment.getActivity(), member.getBeMemberID());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
}
