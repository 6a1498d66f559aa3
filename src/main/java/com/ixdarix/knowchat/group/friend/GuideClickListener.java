/*
 * Handles clicks on the guide strip at the top of the friend list. It passes the route URL of the
 * list reply it was built with to ClipboardUtils.handle, along with the fragment's host context.
 * It then reports the click to the analytics helper.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.topack.MeetAlbumBrowseToPack;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

class GuideClickListener implements View.OnClickListener{

    final MakeFriendFragment fragment;
    final MeetAlbumBrowseToPack pack;
    GuideClickListener(MakeFriendFragment fragment, MeetAlbumBrowseToPack pack){
        this.fragment = fragment;
        this.pack = pack;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ClipboardUtils.handle(fragment.hostContext,pack.getRouteUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
