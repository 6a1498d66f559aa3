/*
 * Handles the confirm tap on a warning about the user's own conduct. It clears isWarnShowing and
 * drops the head of pendingWarnings. If another warning remains, it takes that one off the list
 * and shows it with addWarning.
 */
package com.zalravan.provide.audio;

import android.view.View;

import com.ixdarix.knowchat.view.CustomDialogBuilder;

/** 自己违规的提示「立即改正」：关闭并显示下一条 */
class CorrectNowClickListener implements View.OnClickListener {
    final NimAudioDialerActivity activity;
    final CustomDialogBuilder dialog;

    CorrectNowClickListener(NimAudioDialerActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.isWarnShowing = false;
        if (!activity.pendingWarnings.isEmpty()) {
            // Example: with [A, B, C] and A showing, A is removed, then B is removed and passed to
            // addWarning, leaving [C].
            activity.pendingWarnings.remove(0);
        }
        if (!activity.pendingWarnings.isEmpty()) {
            activity.addWarning(activity.pendingWarnings.remove(0));
        }
    }
}
