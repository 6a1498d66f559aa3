/*
 * Re-enables the team activity's more button whenever its dialog is dismissed, by any means.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.DialogInterface;

class TeamDismissListener implements DialogInterface.OnDismissListener {
    final NoticeKnowTeamActivity activity;

    TeamDismissListener(NoticeKnowTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.moreButton.setEnabled(true);
    }
}
