/*
 * Reloads the activity's relation status whenever the relation dialog requests a reload.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.dialog.RelationDialog;

class ReloadCallback implements RelationDialog.ReloadListener {
    final NoticePersonActivity activity;

    ReloadCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadRelationStatus();
    }
}
