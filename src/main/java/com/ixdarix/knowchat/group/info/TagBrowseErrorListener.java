/*
 * Error callback for the tag-list request on PersonalityTagAct. It ignores the error, so the flow
 * layout keeps whatever it showed.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagBrowseErrorListener implements Response.ErrorListener{
    final PersonalityTagAct activity;
    TagBrowseErrorListener(PersonalityTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
