/*
 * On confirming the clear, tells the activity's handler to empty the shown list (message 102) and
 * deletes that account's stored notices.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ConfirmPopup;
import com.ixdarix.knowchat.db.NoticeDbHelper;

class TeamClearConfirmCallback implements ConfirmPopup.ConfirmListener {
    final NoticeKnowTeamActivity activity;

    TeamClearConfirmCallback(NoticeKnowTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.handler.sendEmptyMessage(102);
        NoticeDbHelper.getInstance(this.activity.context).deleteByAccount("0000001000");
    }
}
