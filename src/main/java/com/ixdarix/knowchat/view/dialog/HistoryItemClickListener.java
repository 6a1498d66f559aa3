/*
 * Item click handler for the greeting history list: the clicked position indexes the dialog's
 * helloList, whose message goes to the listener if one is set, and the dialog closes either way.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点击历史招呼：以该内容打招呼并关闭对话框
 */
class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final GreetingDialog dialog;

    HistoryItemClickListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dialog.listener != null) {
            dialog.listener.onGreetingSelected(dialog.helloList.get(position).getHistoryMesage());
        }
        dialog.dismiss();
    }
}
