/*
 * Parses the memo-name response. When the return flag starts with "#SUCCESS#", it passes the
 * returned persons to the activity's memoNameCache; a null pack or a null flag leaves the cache
 * untouched.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.group.remarkname.MemoNameBrowseToPack;

class MemoNameResponseListener implements Response.Listener {
	final MainFrameActivity activity;

	MemoNameResponseListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleMemoNames((String) response);
	}

	public void handleMemoNames(String response) {
		MemoNameBrowseToPack pack = MemoNameBrowseToPack.parse(response);
		if (pack == null) return;
		if (pack.returnFlag == null) {
		} else {
			if (pack.returnFlag.startsWith("#SUCCESS#")) {
				activity.memoNameCache.update(pack.getPersons());
			}
		}
	}
}
