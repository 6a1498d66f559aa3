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
        // Any failure while starting resets state, releases the player and clears the adapter's
        // reference.
        try {
            owner.startPlayback();
            // soundPlayer may be null. It starts before the prepared player.
            if (null != owner.soundPlayer) {
                owner.soundPlayer.start();
            }
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
            owner.resetPlayback();
            owner.refreshPlayState();
            mp.release();
            owner.mediaPlayer = null;
        }
    }
}
