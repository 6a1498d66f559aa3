/*
 * When the no-answer tone finishes, the ringtone player is stopped and the activity stays open;
 * the call itself is ended by DialerHandler.
 */
package com.zalravan.provide.video;

import android.media.MediaPlayer;

/** 无人接听提示音放完：释放播放器 */
class UnableAnswerCompletionListener implements MediaPlayer.OnCompletionListener {
    final NimVideoDialerActivity dialerActivity;

    UnableAnswerCompletionListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        dialerActivity.stopRingtone();
    }
}
