/*
 * Shows the free-dial tip bar with the given text. It then calls activity.postDelayedCheck(), so
 * each showing schedules a fresh check.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

/**
 * 显示提示条
 */

class NoticeTipShowRunnable implements Runnable {

    final NoticePersonActivity activity;
    final String text;

    NoticeTipShowRunnable(NoticePersonActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.freeDialTips.setVisibility(View.VISIBLE);
        activity.freeDialTipsText.setText(text);
        activity.postDelayedCheck();
    }

}
