/*
 * Starts a voice clip as soon as its player is prepared, letting the adapter set up playback
 * first.
 */
package com.ixdarix.knowchat.activity.notice;

import android.media.MediaPlayer;

/**
 * 播放器准备就绪监听
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final NoticeAdapter owner;

    AudioPreparedListener(NoticeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            owner.startPlayback();
            // The animation and the proximity switch start before the prepared player.
            mp.start();
        } catch (Exception e) {
            // A failure while starting is rolled back the same way as a playback error: the
            // animation is reset, the state refreshed, and the player released and dropped.
            e.printStackTrace();
            owner.resetPlayingAnimation();
            owner.refreshPlayState();
            mp.release();
            owner.mediaPlayer = null;
        }
    }
}
