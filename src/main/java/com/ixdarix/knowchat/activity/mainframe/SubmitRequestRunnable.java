/*
 * Builds the device-status request from the callback's message. ReturnFlagPack supplies the URL
 * and the body. The POST's response goes to a DeviceStatusResponseListener that keeps a reference
 * back to this runnable, and RequestManager's queue sends it.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Request;
import com.ixdarix.knowchat.entity.pack.ReturnFlagPack;
import com.ixdarix.knowchat.request.JsonRequest;
import com.ixdarix.knowchat.request.RequestManager;

class SubmitRequestRunnable implements Runnable {

	final DeviceCheckCallback outer;
	final String message;

	SubmitRequestRunnable(DeviceCheckCallback deviceCheckCallback, String message) {
		this.outer = deviceCheckCallback;
		this.message = message;
	}

	@Override
	public void run() {
		ReturnFlagPack pack = new ReturnFlagPack(message);
		JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, pack.getUrl(),
				new DeviceStatusResponseListener(this),
				null, null);

		jsonRequest.setBody(pack.getBody());
		RequestManager.getInstance().add(jsonRequest);
	}
}
