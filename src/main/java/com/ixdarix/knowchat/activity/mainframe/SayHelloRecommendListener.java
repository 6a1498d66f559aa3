/*
 * Parses a say-hello recommendation reply and, if it lists any recommendations, opens the male
 * say-hello dialog with them; otherwise it posts a refresh event.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.network.newpack.topack.SayHelloRecommendGoddessBrowseToPack;
import com.ixdarix.knowchat.view.dialog.MaleSayHelloDialogActivity;

class SayHelloRecommendListener implements Response.Listener<String> {
	
	final ProvideFragment owner;
	
	SayHelloRecommendListener(ProvideFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		SayHelloRecommendGoddessBrowseToPack toPack = SayHelloRecommendGoddessBrowseToPack.parse(response);
		// A reply lacking a parse result, return flag or text falls back to the refresh event,
		// just as an empty recommendation list does.
		if (null != toPack && null != toPack.returnFlag && null != toPack.returnText) {
			if (null != toPack.getSayHelloRecommends() && toPack.getSayHelloRecommends().size() > 0) {
				// 提示打招呼女神
		    	MaleSayHelloDialogActivity.start(owner.context, toPack.getSayHelloRecommends());
			} else { 
				PendingTaskQueue.postRefreshEvent();
			}
		} else {
			PendingTaskQueue.postRefreshEvent();
		}
	}

}
