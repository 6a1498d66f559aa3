/*
 * Opens the post list screen for the profile member when the see-more link of
 * PersonDynamicFragment is tapped, then reports the click to Sensors Data.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.discover.friendcircle.DynamicListActivity;

class DynamicMoreClickListener implements View.OnClickListener {
	final PersonDynamicFragment fragment;

	DynamicMoreClickListener(PersonDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), DynamicListActivity.class);
		// memberId is the value PersonDynamicFragment read from its intent's memberID extra, so it
		// is null when that extra was absent.
		intent.putExtra("memberID", fragment.memberId);
		fragment.startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
