/*
 * Runs after the keyboard delay. It shows the emoji panel (marker 2) and unchecks the voice
 * toggle, so only one panel stays open.
 */
package com.ixdarix.knowchat.activity.notice;

/**
 * 显示表情面板
 */

class ShowEmojiPanelRunnable implements Runnable {

    final NoticeToolbarCheckListener listener;

    ShowEmojiPanelRunnable(NoticeToolbarCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.showPanel(2);
        listener.activity.recordOption.setChecked(false);
    }

}
