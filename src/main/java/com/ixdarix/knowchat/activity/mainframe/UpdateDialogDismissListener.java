/*
 * Dismiss hook on the forced-update dialog: when the dialog closes without confirmation it posts a
 * refresh event to PendingTaskQueue, and after confirmation it posts nothing.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.DialogInterface;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.view.UpdateDialog;

class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateVerifyTask task;
    final UpdateDialog dialog;

    UpdateDialogDismissListener(UpdateVerifyTask task, UpdateDialog dialog){
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!dialog.isConfirmed()) {
            PendingTaskQueue.postRefreshEvent();
        }
    }
}
