/*
 * Click listener that calls the owning dialog's confirmLogout only on the first click, guarded by
 * the owner's updateConfirmed flag, while every click is still reported for tracking.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OnceClickListener implements View.OnClickListener {

	final UpdateConfirmDialog owner;
	
	OnceClickListener(UpdateConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	@SensorsDataInstrumented
    public void onClick(View v) {
    	if (!owner.updateConfirmed) {
    		owner.updateConfirmed = true;
            owner.confirmLogout();
    	}
    	SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
