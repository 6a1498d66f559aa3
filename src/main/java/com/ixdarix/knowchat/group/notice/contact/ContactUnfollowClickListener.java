/*
 * Handles the confirm button of the unfollow dialog. It holds the person chosen when the dialog
 * was built and asks the fragment to send the unfollow request for them.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.entity.ContactPerson;

class ContactUnfollowClickListener implements View.OnClickListener {
    final ContactListFragment fragment;
    final ContactPerson person;
    ContactUnfollowClickListener(ContactListFragment fragment, ContactPerson person) {
        this.fragment = fragment;
        this.person = person;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        fragment.sendAttentionDecrease(person);
        // Reports the click to the Sensors Data analytics SDK after the request has been sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
