/*
 * Wraps the delayed popup dialog for the task queue at rank 6; showing it is left to DialogTask.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Dialog;

import com.ixdarix.knowchat.common.task.DialogTask;

class DelayedDialogTask extends DialogTask {
    final DelayedDialogRunner parent;

    DelayedDialogTask(DelayedDialogRunner parent, Dialog dialog){
        super(dialog);
        this.parent = parent;
    }

    @Override
    public int getPriority() {
        return 6;
    }
}
