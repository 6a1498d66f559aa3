/*
 * Opens the short video detail screen for a tapped grid cell. It passes the fragment's whole video
 * list and the tapped position, plus the fixed arguments 3 and false.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.accompany.svideo.SVideoDetailActivity;

class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonMemberVideoFragment fragment;

    VideoItemClickListener(PersonMemberVideoFragment personMemberVideoFragment) {
        fragment = personMemberVideoFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SVideoDetailActivity.start(fragment.getActivity(), 3, fragment.memberVideos, position, false);
    }
}
