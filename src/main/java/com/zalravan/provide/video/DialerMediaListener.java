/*
 * Handles an incoming call from the callee: a normal dial accepts it at once, and a silent
 * incoming call keeps its data for later.
 */
package com.zalravan.provide.video;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalravan.common.AudioRecordManager;

/**
 * 接听方发起的音视频呼入：正常拨打时立即接起，静默来电等用户点接听（onAnswerCall）后再接起
 */
class DialerMediaListener implements AudioRecordManager.MediaListener {
    final NimVideoDialerActivity dialerActivity;

    DialerMediaListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onIncomingCall(AVChatData data) {
        // The stored avChatData is what RecordPermissionConsumer reads once record permission is
        // granted.
        if (dialerActivity.isIncomingCall) {
            dialerActivity.avChatData = data;
        } else {
            dialerActivity.acceptIncomingCall(data);
        }
    }
}
