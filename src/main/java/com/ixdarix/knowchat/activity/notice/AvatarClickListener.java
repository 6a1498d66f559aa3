/*
 * Click handler for one member's avatar in the intimacy list. It parses the member's ID and opens
 * that member's home page from the fragment's activity, but only for IDs of 10000 or more.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.ixdarix.knowchat.bean.IntimacyMembersBean;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 点击亲密榜头像：打开该会员的主页
 */
class AvatarClickListener implements View.OnClickListener {
    final NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter;
    final IntimacyMembersBean member;

    AvatarClickListener(NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter, IntimacyMembersBean member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // For example, "10000" opens the page and "9999" does nothing.
        if (NumberUtils.parseLong(member.getBeMemberID()) >= 10000) {
            PersonHomeActivity.start(adapter.fragment.getActivity(), member.getBeMemberID());
        }
    }
}
