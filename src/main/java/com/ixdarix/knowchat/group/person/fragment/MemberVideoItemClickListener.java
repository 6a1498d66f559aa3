/*
 * Opens the video detail screen for a tapped grid cell, handing it the adapter's whole loaded
 * list, the tapped index and the fragment's current paging state.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.accompany.svideo.SVideoDetailActivity;
import com.ixdarix.knowchat.entity.MemberVideo;

import java.util.ArrayList;

class MemberVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final MemberVideoFragment fragment;

	MemberVideoItemClickListener(MemberVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
		ArrayList<MemberVideo> data = (ArrayList<MemberVideo>) baseQuickAdapter.getData();
		// page and pageCursor are the values stored by the last successful reply, and 3 is passed
		// through unchanged.
		SVideoDetailActivity.start(fragment.context, 3, fragment.beMemberId, fragment.page, fragment.pageCursor, data, i);
	}
}
