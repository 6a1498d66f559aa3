/*
 * Response listener that copies the queried photo list into the editor's pics and redraws it.
 */
package com.ixdarix.knowchat.activity.person.albumedit;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.PersonQuery;

/**
 * 读取已有照片
 */
class PicsLoadListener implements Response.Listener<String> {
    final PersonEditPicsActivity activity;

    PicsLoadListener(PersonEditPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        PersonQuery query = PersonQuery.parse(response);
        // pics changes only when photoList is present, but showPics still runs on any response, so
        // the add button's state is set.
        if (query != null && query.personInfo != null && query.personInfo.photoList != null) {
            activity.pics.clear();
            activity.pics.addAll(query.personInfo.photoList);
        }
        activity.showPics();
    }
}
