/*
 * Queued task that opens AnswerActivity with the subject list fetched by SubjectContentListener,
 * passed as the parcelable list extra "SubjectContents".
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;
import android.content.Intent;

import com.ixdarix.knowchat.activity.provide.AnswerActivity;
import com.ixdarix.knowchat.common.task.ActivityTask;

import java.util.ArrayList;

class AnswerActivityTask extends ActivityTask {
    final SubjectContentListener parent;
    final ArrayList subjectContents;

    AnswerActivityTask(SubjectContentListener parent,Activity activity, ArrayList subjectContents){
        super(activity);
        this.parent = parent;
        this.subjectContents = subjectContents;
    }

    @Override
    public void runTask() {
        // Reaches the fragment through the parent listener and starts from it, not from the
        // activity handed to super.
        Intent intent = new Intent(parent.fragment.getActivity(),
                AnswerActivity.class);
        intent.putParcelableArrayListExtra("SubjectContents",
                subjectContents);
        parent.fragment.startActivity(intent);
    }

    @Override
    public int getPriority() {
        // Rank 7 among this package's queued tasks (subject list 1, update 2, gift 3, delayed
        // dialog 6, coupon popup 8).
        return 7;
    }
}
