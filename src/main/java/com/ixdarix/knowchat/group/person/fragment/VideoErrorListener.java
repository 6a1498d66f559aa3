/*
 * Handles any failed video-list request: the load-more footer is marked failed, the empty view is
 * allowed again, and a timeout toast appears whatever the error was.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class VideoErrorListener implements Response.ErrorListener {
	final MemberVideoFragment fragment;

	VideoErrorListener(MemberVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.adapter.loadMoreFail();
		fragment.adapter.isUseEmpty(true);
		ToastUtils.show(fragment.context, R.string.kc_response_http_timeout);
	}
}
