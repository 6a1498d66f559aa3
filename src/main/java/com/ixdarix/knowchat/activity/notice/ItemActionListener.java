/*
 * Popup callback for a long-pressed income notice: selecting the option calls deleteItem on the
 * long-click listener that created this callback.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;

/**
 * 长按收益通知选“删除”：删除该条
 */
class ItemActionListener implements ItemActionPopup.AudioCallback {
    final NoticeIncomeActivity.IncomeLongClickListener listener;

    ItemActionListener(NoticeIncomeActivity.IncomeLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected() {
        listener.deleteItem();
    }
}
