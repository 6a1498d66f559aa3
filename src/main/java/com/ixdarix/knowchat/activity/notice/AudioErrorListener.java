/*
 * Handles a voice clip playback failure by showing a toast, resetting the adapter's animation and
 * play state, and releasing the player.
 */
package com.ixdarix.knowchat.activity.notice;

import android.media.MediaPlayer;

import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 音频播放故障监听
 */
class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final NoticeAdapter owner;

    AudioErrorListener(NoticeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.show(owner.context, "录音文件播放失败");
        owner.resetPlayingAnimation();
        owner.refreshPlayState();
        mp.release();
        // Drops the adapter's reference to the released player. Returning true marks the error as
        // handled, so the completion listener is not called as well.
        owner.mediaPlayer = null;
        return true;
    }
}
