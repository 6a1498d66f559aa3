/*
 * After logout, opens FastLoginActivity with true and finishes the main activity, reached through
 * the listener, runnable and callback chain that issued the device-status request.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Context;

import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

class FastLoginCallback implements GuardUtils.LoginGuardCallback {
	final DeviceStatusResponseListener outer;

	FastLoginCallback(DeviceStatusResponseListener deviceStatusResponseListener) {
		this.outer = deviceStatusResponseListener;
	}

	@Override
	public void onLogout(Context context) {
		FastLoginActivity.start(context, true);
		outer.outer.outer.activity.finish();
	}
}
