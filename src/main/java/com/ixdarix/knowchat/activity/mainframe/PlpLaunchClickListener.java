/*
 * Click handler that sends the user to the settings screen where notifications can be turned on,
 * or to a guide page, then reports the click to Sensors Data.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.DeviceUtils;

class PlpLaunchClickListener implements View.OnClickListener {
	final MainFrameActivity activity;

	PlpLaunchClickListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		// Where channels are supported: if app notifications are off, the app's notification
		// settings open. If the "com.ixdarix.plp.incoming" channel is off, that channel's settings
		// open. If both are on, the app's notification settings open. Otherwise PLP_GUIDE_URL
		// opens in BaseBrowserH5Activity.
		if (DeviceUtils.supportsNotificationChannels()) {
			// 通知未开启或来电通知渠道未开启时跳转到对应设置
			if (!NotificationHelper.getInstance().areNotificationsEnabled()) {
				NotificationHelper.openNotificationSettings();
			} else {
				if (!NotificationHelper.getInstance().isChannelEnabled("com.ixdarix.plp.incoming")) {
					NotificationHelper.openChannelSettings("com.ixdarix.plp.incoming");
				} else {
					NotificationHelper.openNotificationSettings();
				}
			}
		} else {
			BaseBrowserH5Activity.start(activity.context, ServerConfig.PLP_GUIDE_URL);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
