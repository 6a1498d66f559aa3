/*
 * Connects the adapter's load-more trigger to MemberVideoFragment.loadVideos, which requests the
 * page after the last one received.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MemberVideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
	final MemberVideoFragment fragment;

	MemberVideoLoadMoreListener(MemberVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMoreRequested() {
		fragment.loadVideos();
	}
}
