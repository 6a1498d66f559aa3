/*
 * Observes call control events and shows a toast with the kc_close_audio string when the control
 * command is 2.
 */
package com.zalravan.audio;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

/**
 * 音视频控制事件回调
 */

class AcquireAudioControlObserver implements Observer<AVChatControlEvent> {

    final NimAcquireAudioActivity activity;

    AcquireAudioControlObserver(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    public void onEvent(AVChatControlEvent notification) {
        handleControlEvent(notification);
    }

    void handleControlEvent(AVChatControlEvent event) {
        // Commands other than 2 fall through with no effect.
        if (event.getControlCommand() == 2) {
            // The activity itself is the toast's context, and the extra argument 1 is passed
            // through to ToastUtils.
            ToastUtils.show(activity, R.string.kc_close_audio, 1);
        }
    }

}
