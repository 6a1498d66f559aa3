/*
 * Logs each successful Volley response for team notices; the response must be a String, or the
 * cast in onResponse throws.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.ixdarix.knowchat.utils.LogUtil;

class TeamResponseListener implements Response.Listener {
    final NoticeKnowTeamActivity activity;

    TeamResponseListener(NoticeKnowTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        showMessage((String) response);
    }

    public void showMessage(String content) {
        LogUtil.log(content);
    }
}
