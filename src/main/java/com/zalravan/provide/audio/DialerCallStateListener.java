/*
 * Reacts to an incoming AVChat call in the audio dialer. When both callPack and avChatData are
 * already set, it only replaces avChatData with the new call. Otherwise it accepts the call at
 * once through acceptCall.
 */
package com.zalravan.provide.audio;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalravan.common.AudioRecordManager;

/** 接听方发起的语音呼入：正常拨打时立即接起 */
class DialerCallStateListener implements AudioRecordManager.MediaListener {
    final NimAudioDialerActivity activity;

    DialerCallStateListener(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIncomingCall(AVChatData data) {
        if (activity.callPack != null && activity.avChatData != null) {
            activity.avChatData = data;
        } else {
            activity.acceptCall(data);
        }
    }
}
