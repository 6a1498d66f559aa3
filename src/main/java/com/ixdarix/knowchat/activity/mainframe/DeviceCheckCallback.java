/*
 * Receives the device-check message and posts a SubmitRequestRunnable carrying it to the
 * activity's handler, which then sends the status request.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.callback.StringResultCallback;

class DeviceCheckCallback implements StringResultCallback {

	final MainFrameActivity activity;

	DeviceCheckCallback(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String message) {
		activity.handler.post(new SubmitRequestRunnable(this,message));
	}
}
