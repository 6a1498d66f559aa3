/*
 * Shows or hides the main frame's message badge (what 101) or news badge (what 102). An arg1 of 0
 * shows the badge, and any other value hides it while keeping its space. A visible news badge also
 * calls onNewsBadgeVisible.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class MainFrameHandler extends Handler {
	
	final MainFrameActivity mainFrame;
	
	MainFrameHandler(MainFrameActivity mainFrame, Looper looper) {
		super(looper);
		this.mainFrame = mainFrame;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 101:
			mainFrame.messageBadgeView.setVisibility(msg.arg1 == 0 ? View.VISIBLE : View.INVISIBLE);
			break;
		case 102:
			mainFrame.newsBadgeView.setVisibility(msg.arg1 == 0 ? View.VISIBLE : View.INVISIBLE);
			if(mainFrame.newsBadgeView.getVisibility() == View.VISIBLE){
				mainFrame.onNewsBadgeVisible();
			}
			break;
		}
	}

}
