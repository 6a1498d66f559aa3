/*
 * Error callback for saving tags. It does nothing, so the screen stays open with the current
 * selection.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagSaveErrorListener implements Response.ErrorListener {
    final PersonalityTagAct activity;
    TagSaveErrorListener(PersonalityTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
