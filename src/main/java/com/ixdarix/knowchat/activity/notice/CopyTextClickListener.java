/*
 * Copies a text message's plain text to the system clipboard when the copy action of the item
 * popup is chosen.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

class CopyTextClickListener implements ItemActionPopup.CopyActionListener {

    final NoticeAdapter.NoticeItemHolder holder;

    final NoticeDetail detail;

    CopyTextClickListener(NoticeAdapter.NoticeItemHolder holder, NoticeDetail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onCopy() {
        // The body must be a NoticeBodyPersonText; any other body type throws ClassCastException
        // here.
        NoticeBodyPersonText personText = (NoticeBodyPersonText) detail.body;
        ClipboardManager cmb = (ClipboardManager) holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held; the label is only metadata.
        cmb.setPrimaryClip(ClipData.newPlainText("text", personText.normalText));
    }
}
