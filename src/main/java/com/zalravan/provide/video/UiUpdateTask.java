/*
 * Runnable that writes connectingText into the dial fragment's tips text when both exist; it adds
 * no dots and does not read remark.
 */
package com.zalravan.provide.video;

class UiUpdateTask implements Runnable {
    final NimVideoDialerActivity dialerActivity;

    UiUpdateTask(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void run() {
        if (dialerActivity.dialFragment != null && dialerActivity.dialFragment.tipsText != null) {
            dialerActivity.dialFragment.tipsText.setText(dialerActivity.connectingText);
        }
    }
}
