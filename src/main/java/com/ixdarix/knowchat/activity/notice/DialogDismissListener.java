/*
 * Re-enables the activity's setView whenever the attached dialog is dismissed, however the
 * dismissal happens.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final NoticePersonActivity activity;

    DialogDismissListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setView.setEnabled(true);
    }
}
