/*
 * Runs when the user confirms the item popup. It removes the stored rows for the item's account
 * and drops that item from the list data the fragment's adapter holds.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

/**
 *
 * 移除数据库消息栏目监听
 */

class NoticeDeleteConfirmListener implements ItemActionPopup.AudioCallback {

    final NoticeItemLongClickListener listener;
    final NoticeItem notice;

    NoticeDeleteConfirmListener(NoticeItemLongClickListener listener, NoticeItem notice) {
        this.listener = listener;
        this.notice = notice;
    }

    /**
     * The database rows are removed first, then the row leaves the list the fragment shows.
     */
    @Override
    public void onSelected() {
        // Deletion is keyed by the item's account id rather than by a single notice, so every row
        // stored under that account is affected.
        NoticeDbHelper.getInstance(listener.fragment.context).deleteByAccount(notice.accountId);
        listener.fragment.adapter.getData().remove(notice);
        listener.fragment.adapter.notifyDataSetChanged();
    }

}
