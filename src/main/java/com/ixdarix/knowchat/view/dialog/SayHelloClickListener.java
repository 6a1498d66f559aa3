/*
 * Handles the greet button in MaleSayHelloDialogActivity: logs the greet event, calls the
 * activity's sendToSelected(), then records the click.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.EventTracker;

/**
 * 点击打招呼按钮时触发
 */
class SayHelloClickListener implements View.OnClickListener {

	final MaleSayHelloDialogActivity activity;

	SayHelloClickListener(MaleSayHelloDialogActivity maleSayHelloDialogActivity) {
		activity = maleSayHelloDialogActivity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The event is logged before sending, so it is recorded even if the send does not
		// complete.
		EventTracker.trackClickGreet();
		activity.sendToSelected();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
