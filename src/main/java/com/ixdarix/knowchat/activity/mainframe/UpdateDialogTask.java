/*
 * Wraps the update dialog built by UpdateVerifyTask for the task queue at rank 2.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Dialog;

import com.ixdarix.knowchat.common.task.DialogTask;

class UpdateDialogTask extends DialogTask {
    final UpdateVerifyTask parent;

    UpdateDialogTask(UpdateVerifyTask parent, Dialog dialog){
        super(dialog);
        this.parent = parent;
    }

    @Override
    public int getPriority() {
        return 2;
    }
}
