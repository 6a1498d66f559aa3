/*
 * Opens an action popup over a long-pressed conversation row. The popup's confirm callback deletes
 * that row through NoticeDeleteConfirmListener.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

/**
 * 消息栏目长按监听
 */

class NoticeItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final NoticeLobbyFragment fragment;

    NoticeItemLongClickListener(NoticeLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object itemObject = adapter.getItem(position);
        if (itemObject instanceof NoticeItem) {
            NoticeItem item = (NoticeItem) itemObject;
            // A new popup is built on every long press and stored on the fragment, replacing any
            // earlier one.
            fragment.itemPopup = new ItemActionPopup(fragment.context, 1);
            fragment.itemPopup.setCallback(new NoticeDeleteConfirmListener(this, item));
            fragment.itemPopup.show(view, -15);
            return true;
        }

        // Rows that are not NoticeItem return false, so the long press is left unconsumed.
        return false;
    }

}
