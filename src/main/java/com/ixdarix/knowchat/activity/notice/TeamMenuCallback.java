/*
 * When the popup item is picked, redraws the team notice list through the adapter's refresh.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;

class TeamMenuCallback implements ItemActionPopup.AudioCallback {
    final NoticeKnowTeamActivity.TeamAdapter adapter;

    TeamMenuCallback(NoticeKnowTeamActivity.TeamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelected() {
        this.adapter.refresh();
    }
}
