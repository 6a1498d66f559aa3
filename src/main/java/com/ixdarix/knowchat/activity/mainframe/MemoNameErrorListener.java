/*
 * Error listener for the memo-name request. Its callback has an empty body, so a failed request
 * changes nothing.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MemoNameErrorListener implements Response.ErrorListener {
	final MainFrameActivity activity;

	MemoNameErrorListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}
}
