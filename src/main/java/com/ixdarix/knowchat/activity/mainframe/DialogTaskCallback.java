/*
 * DialogTask that wraps a Dialog for a ProvideFragment and reports a fixed priority of 0 to the
 * task machinery.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Dialog;

import com.ixdarix.knowchat.common.task.DialogTask;

class DialogTaskCallback extends DialogTask {
    final ProvideFragment outerHolder;

    DialogTaskCallback(ProvideFragment provideFragment, Dialog dialog) {
        super(dialog);
        this.outerHolder = provideFragment;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
