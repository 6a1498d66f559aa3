/*
 * Applies a video-list reply to MemberVideoFragment. A successful first page replaces the grid,
 * later pages append or end loading, and the reply's cursor becomes the paging state for the next
 * request. Unparseable or failed replies only finish the load-more, and failed ones also toast the
 * server's message.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.entity.PersonVideoBrowse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;

class VideoResponseListener implements Response.Listener<String> {
	final MemberVideoFragment fragment;

	VideoResponseListener(MemberVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		PersonVideoBrowse result = PersonVideoBrowse.parse(response);
		if (result != null) {
			if ("#SUCCESS#".equals(result.returnFlag)) {
				ArrayList<MemberVideo> memberVideo = result.memberVideos;
				if (memberVideo != null) {
					// page 0 means a fresh load from onResume, and disableLoadMoreIfNotFullPage
					// turns load-more off when the first page does not fill the grid.
					if (fragment.page == 0) {
						fragment.adapter.setNewData(memberVideo);
						fragment.adapter.disableLoadMoreIfNotFullPage(fragment.recyclerView);
						fragment.adapter.loadMoreComplete();
					} else {
						if (memberVideo.size() > 0) {
							fragment.adapter.addData(memberVideo);
							fragment.adapter.loadMoreComplete();
						} else {
							// An empty later page marks the end of the list, so no further
							// load-more is requested.
							fragment.adapter.loadMoreEnd();
						}
					}
				} else {
					fragment.adapter.loadMoreComplete();
				}

				// This is stored on every success, even with a null list, so if cursorLocation
				// comes back as 0 the next load replaces the list instead of appending to it.
				fragment.page = result.cursorLocation;
				fragment.pageCursor = result.initTime;
			} else {
				ToastUtils.show(fragment.context, StringUtils.formatMessage(result.returnText));
				fragment.adapter.loadMoreComplete();
			}
		} else {
			fragment.adapter.loadMoreComplete();
		}
	}
}
