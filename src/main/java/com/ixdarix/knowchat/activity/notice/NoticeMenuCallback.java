/*
 * Connects the private-chat menu dialog to its activity, working directly on the activity's
 * handler, context, member ID and relation dialog.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.dialog.NoticeMenuDialog;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;

class NoticeMenuCallback implements NoticeMenuDialog.MenuActionListener {
    final NoticePersonActivity activity;

    NoticeMenuCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearChat() {
        // Posts message 104 to the handler, then deletes this member's stored messages from the
        // database.
        activity.handler.sendEmptyMessage(104);
        NoticeDbHelper.getInstance(activity.context).deleteByAccount(activity.memberId);
    }

    @Override
    public void onRelationQueried(RelationQueryToPack result) {
        // The queried relation is handed straight to the activity, which shows it in a dialog.
        activity.showRelationDialog(result);
    }
}
