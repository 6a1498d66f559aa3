/*
 * Opens the received-gifts list from BasicInfoFragment and picks the screen by whether the profile
 * is the viewer's own. The owner gets the mine list with a title, the member id and a port type of
 * "All". Anyone else gets the person-home gifts screen with only the member id. The click is
 * reported to analytics after either launch.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.mine.MineReceivedGiftListActivity;
import com.ixdarix.knowchat.activity.person.PersonHomeReceiveGiftsActivity;

class HomeGiftsClickListener implements View.OnClickListener {
    final BasicInfoFragment fragment;

    HomeGiftsClickListener(BasicInfoFragment homeBasicInfoFragment) {
        fragment = homeBasicInfoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent();
        // The two branches put the member id under differently cased keys, "MEMBERID" and
        // "memberID".
        if (fragment.isSelf) {
            intent.setClass(fragment.getActivity(), MineReceivedGiftListActivity.class);
            intent.putExtra("title", fragment.getString(R.string.kc_received_gift));
            intent.putExtra("MEMBERID", fragment.pageData.memberId);
            intent.putExtra("PortType", "All");
        } else {
            intent.setClass(fragment.getActivity(), PersonHomeReceiveGiftsActivity.class);
            intent.putExtra("memberID", fragment.pageData.memberId);
        }
        fragment.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
