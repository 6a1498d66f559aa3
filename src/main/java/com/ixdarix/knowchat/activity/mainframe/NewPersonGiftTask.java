/*
 * Queued task at rank 3 that opens NewPersonGiftDialogAct, passing the unparsed reply string
 * rather than a parsed pack.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;

import com.ixdarix.knowchat.common.task.ActivityTask;
import com.ixdarix.knowchat.view.dialog.NewPersonGiftDialogAct;

class NewPersonGiftTask extends ActivityTask {
    final NewPersonGiftListener parent;
    final String response;

    NewPersonGiftTask(NewPersonGiftListener parent, Activity activity, String response){
        super(activity);
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void runTask() {
        NewPersonGiftDialogAct.start(parent.fragment.getActivity(),
                response);
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
