/*
 * On a failed Volley request, falls back to posting a refresh event through PendingTaskQueue,
 * ignoring the error details.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;

class SayHelloErrorListener implements Response.ErrorListener {

	final ProvideFragment owner;
	
	SayHelloErrorListener(ProvideFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		PendingTaskQueue.postRefreshEvent();
	}

}
