/*
 * Confirm callback for clearing all income notices. It posts message 102 so the handler empties
 * the shown list, then deletes the stored notices for account "0000001001" from the notice
 * database.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ConfirmPopup;
import com.ixdarix.knowchat.db.NoticeDbHelper;

/**
 * 确认清空全部收益通知
 */
class MenuConfirmListener implements ConfirmPopup.ConfirmListener {
    final NoticeIncomeActivity activity;

    MenuConfirmListener(NoticeIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.handler.sendEmptyMessage(102);
        NoticeDbHelper.getInstance(activity.context).deleteByAccount("0000001001");
    }
}
