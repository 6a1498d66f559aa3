/*
 * When the popup item is picked, redraws the remind list through the adapter's refresh.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;

class RemindMenuCallback implements ItemActionPopup.AudioCallback {
    final NoticeKnowRemindActivity.RemindAdapter adapter;

    RemindMenuCallback(NoticeKnowRemindActivity.RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelected() {
        this.adapter.refresh();
    }
}
