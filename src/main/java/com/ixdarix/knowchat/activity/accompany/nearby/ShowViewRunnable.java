/*
 * Makes the host's delayedShowView visible when run and does nothing else, so any delay comes from
 * how the runnable is posted.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 显示视图的runnable
 */
class ShowViewRunnable implements Runnable{
    /** 宿主 */
    final DynamicDetailActivity activity;

    ShowViewRunnable(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.delayedShowView.setVisibility(View.VISIBLE);
    }

}
