/*
 * Click handler for ThreeButtonDialog's second button: runs the builder's second listener, closes
 * the dialog, then records the click.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SecondButtonClickListener implements View.OnClickListener {

	final ThreeButtonDialog.Builder builder;

	SecondButtonClickListener(ThreeButtonDialog.Builder mBuilder) {
		builder = mBuilder;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Read at click time, so the listener set last through setSecondButton() is the one used.
		builder.secondListener.onClick(v);
		builder.dialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
