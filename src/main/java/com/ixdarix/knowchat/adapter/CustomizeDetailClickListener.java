/*
 * Opens the person home screen for the member of the MemberAlbum bound to a CustomizeDetailAdapter
 * item, using the adapter's context. When the album has no member ID, the click does nothing
 * except the analytics report.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.utils.StringUtils;

class CustomizeDetailClickListener implements View.OnClickListener {
    final CustomizeDetailAdapter adapter;
    final MemberAlbum album;

    CustomizeDetailClickListener(CustomizeDetailAdapter adapter, MemberAlbum album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(album.getMemberID())) {
            // The preference label is stored only when a member ID exists, just before the screen
            // is started.
            PreferenceHelper.putString("Call_Access_Next_Level","聊场(聊过的人)");
            PersonHomeActivity.start(adapter.context, album.getMemberID(), 9);
        }
        // Runs on every click, including clicks that had no member ID.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
