/*
 * On a successful query, opens the honor web page and passes it the horizontal centre of the
 * fragment's honorView.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Intent;

import com.ixdarix.knowchat.activity.provide.HonorQueryWebviewActivity;
import com.ixdarix.knowchat.common.callback.ResultCallback;

class HonorQueryCallback extends ResultCallback<Object> {
	
	final ProvideFragment owner;
	
	HonorQueryCallback(ProvideFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		Intent intent = new Intent(owner.getActivity(), HonorQueryWebviewActivity.class);
        // The centre is measured within the parent: left 40 and width 60 give 70.
        intent.putExtra("CenterX", owner.honorView.getLeft() + owner.honorView.getWidth() / 2);
        owner.startActivity(intent);
	}

}
