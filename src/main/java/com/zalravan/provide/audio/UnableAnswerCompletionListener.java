/*
 * When the no-answer tone finishes, the ringtone player is stopped first and then the dialer
 * activity finishes.
 */
package com.zalravan.provide.audio;

import android.media.MediaPlayer;

/** 无人接听提示音放完：关闭拨打页面 */
class UnableAnswerCompletionListener implements MediaPlayer.OnCompletionListener {
    final NimAudioDialerActivity activity;

    UnableAnswerCompletionListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.stopRingtone();
        activity.finish();
    }
}
