/*
 * Observes call control events and shows a toast with the kc_close_audio string, using the
 * activity's context, when the control command is 2.
 */
package com.zalravan.audio;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

/**
 * 音视频控制事件回调
 */

class ConsumeAudioControlObserver implements Observer<AVChatControlEvent> {

    final NimConsumeAudioActivity activity;

    ConsumeAudioControlObserver(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    public void onEvent(AVChatControlEvent notification) {
        handleControlEvent(notification);
    }

    void handleControlEvent(AVChatControlEvent event) {
        // Commands other than 2 fall through with no effect and no toast.
        if (event.getControlCommand() == 2) {
            ToastUtils.show(activity.context, R.string.kc_close_audio);
        }
    }

}
