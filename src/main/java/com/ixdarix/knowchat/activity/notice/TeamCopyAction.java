/*
 * Copy action for a team notice's long-press popup: puts the notice's official text on the system
 * clipboard as plain text.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyKnowTeam;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

class TeamCopyAction implements ItemActionPopup.CopyActionListener {
    final NoticeKnowTeamActivity.TeamAdapter adapter;
    final NoticeDetail detail;

    TeamCopyAction(NoticeKnowTeamActivity.TeamAdapter adapter, NoticeDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onCopy() {
        // The body must be a NoticeBodyKnowTeam; any other body type makes this cast throw.
        NoticeBodyKnowTeam bodyKnowOfficial = (NoticeBodyKnowTeam) detail.body;
        ClipboardManager clipboard = (ClipboardManager) this.adapter.activity.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the official text is the content.
        ClipData clipData = ClipData.newPlainText("text", bodyKnowOfficial.officialText);
        clipboard.setPrimaryClip(clipData);
    }
}
