/*
 * Starts the post-release screen from the empty placeholder of PersonDynamicFragment, which that
 * fragment only sets VISIBLE when the viewer is the profile owner.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;

class DynamicReleaseClickListener implements View.OnClickListener {
	final PersonDynamicFragment fragment;

	DynamicReleaseClickListener(PersonDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The fixed label "个人主页" goes to launchWithAccess unchanged, with the fragment's activity
		// as the launching context.
		DynamicReleaseActivity.launchWithAccess(fragment.getActivity(), "个人主页");
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
