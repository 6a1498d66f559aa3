/*
 * Dismiss callback that re-enables the activity's more button whenever the menu dialog closes.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.DialogInterface;

/**
 * 菜单关闭后“更多”按钮可再点
 */
class MenuDismissListener implements DialogInterface.OnDismissListener {
    final NoticeIncomeActivity activity;

    MenuDismissListener(NoticeIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.navMoreView.setEnabled(true);
    }
}
