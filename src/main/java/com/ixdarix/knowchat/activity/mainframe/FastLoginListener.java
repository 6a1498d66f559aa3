/*
 * Login guard callback that, when a login is required, starts the fast login screen from the given
 * context with the flag set to true.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Context;

import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

class FastLoginListener implements GuardUtils.LoginGuardCallback {
	final UpdateConfirmDialog owner;
	
	FastLoginListener(UpdateConfirmDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onRequireLogin(Context context) {
		FastLoginActivity.start(context, true);
	}


}
