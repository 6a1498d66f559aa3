/*
 * Hides the free-dial tip bar with INVISIBLE, so the bar keeps its space in the layout.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

/**
 * 隐藏提示条
 */

class NoticeTipHideRunnable implements Runnable {

    final NoticePersonActivity activity;

    NoticeTipHideRunnable(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.freeDialTips.setVisibility(View.INVISIBLE);
    }

}
