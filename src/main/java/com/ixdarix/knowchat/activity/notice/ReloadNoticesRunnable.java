package com.ixdarix.knowchat.activity.notice;

class ReloadNoticesRunnable implements Runnable {

    final NoticePersonActivity activity;
    ReloadNoticesRunnable(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps reloadNotices(true) so the reload can be handed off as a Runnable.
        activity.toggleGiftPanel(true);
    }

}
