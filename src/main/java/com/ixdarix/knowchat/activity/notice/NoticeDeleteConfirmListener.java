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
     * Only the database row is removed here; the list shown by the fragment is not changed by this
     * callback.
     */
    @Override
    public void onSelected() {
        NoticeDbHelper.getInstance(listener.fragment.context).deleteByAccount(notice.accountId);
    }

}
