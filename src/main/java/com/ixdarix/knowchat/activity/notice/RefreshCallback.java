/*
 * Reloads the activity's relation status whenever the notice menu dialog asks for a refresh.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.dialog.NoticeMenuDialog;

class RefreshCallback implements NoticeMenuDialog.MenuRefreshListener {
    final NoticePersonActivity activity;

    RefreshCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRelationStatus();
    }
}
