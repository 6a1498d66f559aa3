/*
 * Error listener for the free-notice browse request. It takes no action, so the screen keeps its
 * current hint and counters.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrowseFreeNoticeErrorListener implements Response.ErrorListener {
    final NoticePersonActivity activity;

    BrowseFreeNoticeErrorListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
