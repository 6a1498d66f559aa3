/*
 * Forwards the confirm button of a ConfirmDialog to the host's onDialogConfirmed; what confirming
 * does is decided there.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.view.dialog.ConfirmDialog;

class DialogConfirmListener implements ConfirmDialog.DialogConfirmCallback{
    /** 宿主 */
    final DynamicDetailActivity activity;

    DialogConfirmListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onDialogConfirmed();
    }

}
