package com.ixdarix.knowchat.activity.notice;

class ShowGiftPanelRunnable implements Runnable {

    final NoticePersonActivity activity;
    ShowGiftPanelRunnable(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the gift panel via toggleGiftPanel(true), posted after the keyboard is hidden.
        activity.toggleGiftPanel(true);
    }

}
