/*
 * Parses the subject-content reply. On an exact "#SUCCESS#" flag with a non-null list, it queues
 * an AnswerActivityTask that carries the list; any other outcome is dropped silently.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.SubjectContent;
import com.ixdarix.knowchat.entity.SubjectContentListEntity;

import java.util.ArrayList;

class SubjectContentListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    SubjectContentListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleSubjectContentResponse(response);
    }

    public void handleSubjectContentResponse(String response) {
        SubjectContentListEntity subjectResponse = SubjectContentListEntity.parse(response);
        if (subjectResponse != null &&
                "#SUCCESS#".equals(subjectResponse.returnFlag)) {
            ArrayList<SubjectContent> items = subjectResponse.subjectContents;
            // An empty but non-null list is still queued, so the answer screen can open with no
            // items.
            if (items != null) {
                fragment.taskQueue.enqueue(new AnswerActivityTask(this,fragment.getActivity(),items));
            }

        }
    }
}
