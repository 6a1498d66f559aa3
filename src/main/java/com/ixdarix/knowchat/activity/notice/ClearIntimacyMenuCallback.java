/*
 * Runs when the clear item of a member's long-press popup is picked, opening a confirm dialog
 * whose two buttons get listeners that point back here.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class ClearIntimacyMenuCallback implements ItemActionPopup.AudioCallback {
    /**
     * Long-press listener that holds the adapter, member and view holder the dialog's listeners
     * reach through.
     */
    final IntimacyMemberLongClickListener parent;

    ClearIntimacyMenuCallback(IntimacyMemberLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected() {
        CustomDialogBuilder builder = new CustomDialogBuilder(parent.adapter.adapterContext);
        builder.create()
                .setTitle("清空亲密度")
                .setMessage("确定是否清空亲密度？")
                .setNegativeButton("取消", new ClearIntimacyCancelListener(this))
                .setPositiveButton("确定", new ClearIntimacyConfirmListener(this))
                .show();
    }
}
