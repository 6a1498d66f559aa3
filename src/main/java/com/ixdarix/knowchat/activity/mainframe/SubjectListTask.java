/*
 * Queued task at rank 1 that shows an AgreementUpdateDialog for the agreement items. It uses the
 * fragment's context, not the activity passed to super.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;

import com.ixdarix.knowchat.common.task.ActivityTask;

import java.util.List;

class SubjectListTask extends ActivityTask {
    final SubjectListListener parent;
    final List items;

    SubjectListTask(SubjectListListener parent,Activity activity, List items){
        super(activity);
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void runTask() {
        AgreementUpdateDialog agreementUpdateDialog = new AgreementUpdateDialog(parent.fragment.context, items);
        agreementUpdateDialog.show();
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
