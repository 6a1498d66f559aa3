/*
 * Runnable that calls queryChargeStatus on the activity with the two strings captured at
 * construction, so the same arguments are used whenever it runs.
 */
package com.zalravan.audio;

/**
 * 延迟查询任务
 */

class ConsumeAudioDelayRunnable implements Runnable {

    final NimConsumeAudioActivity activity;
    final String firstText;
    final String secondText;

    ConsumeAudioDelayRunnable(NimConsumeAudioActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void run() {
        activity.queryChargeStatus(firstText, secondText);
    }

}
