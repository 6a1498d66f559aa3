/*
 * A Runnable that ends the call through hangUp(false) when run; the delay comes from whoever posts
 * it.
 */
package com.zalravan.audio;

/**
 * 对方违规被判挂断：提示 2 秒后结束通话
 */
class ConsumeAudioWarnRunnable implements Runnable {

    final NimConsumeAudioActivity activity;

    ConsumeAudioWarnRunnable(NimConsumeAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hangUp(false);
    }
}
