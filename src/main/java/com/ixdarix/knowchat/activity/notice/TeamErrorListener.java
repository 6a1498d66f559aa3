/*
 * Volley error listener for the team notice screen; unlike the remind screen's listener, it shows
 * no toast and logs nothing.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeamErrorListener implements Response.ErrorListener {
    final NoticeKnowTeamActivity activity;

    TeamErrorListener(NoticeKnowTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
