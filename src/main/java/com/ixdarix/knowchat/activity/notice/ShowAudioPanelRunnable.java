/*
 * Runs after the keyboard delay. It shows the voice panel (marker 1) and unchecks the emoji
 * toggle, so only one panel stays open.
 */
package com.ixdarix.knowchat.activity.notice;

/**
 * 显示语音面板
 */

class ShowAudioPanelRunnable implements Runnable {

    final NoticeToolbarCheckListener listener;

    ShowAudioPanelRunnable(NoticeToolbarCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.showPanel(1);
        listener.activity.emojiOption.setChecked(false);
    }

}
