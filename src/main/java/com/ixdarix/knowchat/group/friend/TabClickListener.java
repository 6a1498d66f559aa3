/*
 * Handles clicks on one tab title. It moves the owner fragment's view pager to the tab index fixed
 * at construction, then reports the click to the analytics helper.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabClickListener implements View.OnClickListener{
    final MakeFriendTabAdapter adapter;
    final int position;
    TabClickListener(MakeFriendTabAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        adapter.owner.viewPager.setCurrentItem(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
