/*
 * Page callback for the two call entries, video and audio, invoked through CallManager.
 */
package com.ixdarix.knowchat.common.listener;

/**
 * 拨打入口：视频或语音
 */
public interface ActionListener {

    void onVideoCallClick();

    void onAudioCallClick();
}
