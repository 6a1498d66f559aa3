/*
 * Click handler for the first tab. The icon is always scaled through ScaleTouchHelper, but the
 * broadcast and the tab switch happen only when another tab is current, so tapping the selected
 * tab does not select it again.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;

class TabClickListener implements View.OnClickListener {
	final MainFrameActivity activity;

	TabClickListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		ScaleTouchHelper.scale(activity.ivFirstTab, 1.0F, 1.1F, 1.0F, 1.1F, 1.0F);
		if (activity.currentTab != 1) {
			LocalBroadcastSender.onSwitchToFirstTab();
			activity.selectTab(1);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
