/*
 * Shows the HTTP-timeout toast through PersonHomeDynamicFragment's context for any Volley error,
 * without inspecting the error or changing other state.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class MemberVideoTimeoutListener implements Response.ErrorListener {
	final PersonHomeDynamicFragment fragment;

	MemberVideoTimeoutListener(PersonHomeDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.show(fragment.context, R.string.kc_response_http_timeout);
	}
}
