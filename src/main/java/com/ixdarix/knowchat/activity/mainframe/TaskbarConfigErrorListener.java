/*
 * Error listener for the taskbar-config request. Its callback is empty, so a failure keeps
 * whatever tab texts and caches the activity already has.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaskbarConfigErrorListener implements Response.ErrorListener {

	final MainFrameActivity activity;

	TaskbarConfigErrorListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
