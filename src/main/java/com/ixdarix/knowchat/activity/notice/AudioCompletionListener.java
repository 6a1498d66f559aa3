/*
 * Once a voice clip plays to the end, stops the adapter's playing animation and then refreshes its
 * play state.
 */
package com.ixdarix.knowchat.activity.notice;

import android.media.MediaPlayer;

/**
 * 播放完成监听
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final NoticeAdapter owner;

    AudioCompletionListener(NoticeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.resetPlayingAnimation();
        owner.refreshPlayState();
    }
}
