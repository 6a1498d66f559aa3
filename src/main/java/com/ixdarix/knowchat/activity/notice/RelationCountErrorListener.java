/*
 * Error handler for the relation-count request; its body takes no action, so the count labels keep
 * whatever they showed before.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RelationCountErrorListener implements Response.ErrorListener {

    final NoticeRelationFragment fragment;

    RelationCountErrorListener(NoticeRelationFragment noticeRelationFragment) {
        this.fragment = noticeRelationFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
