/*
 * Copy action for a remind notice's long-press popup: puts the notice's remind text on the system
 * clipboard as plain text.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyRemind;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

class RemindCopyAction implements ItemActionPopup.CopyActionListener {
    final NoticeKnowRemindActivity.RemindAdapter adapter;
    final NoticeDetail detail;

    RemindCopyAction(NoticeKnowRemindActivity.RemindAdapter adapter, NoticeDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onCopy() {
        // The body must be a NoticeBodyRemind; any other body type makes this cast throw.
        NoticeBodyRemind bodyKnowOfficial = (NoticeBodyRemind) detail.body;
        ClipboardManager clipboard = (ClipboardManager) this.adapter.activity.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the remind text is the content.
        ClipData clipData = ClipData.newPlainText("text", bodyKnowOfficial.remindText);
        clipboard.setPrimaryClip(clipData);
    }
}
