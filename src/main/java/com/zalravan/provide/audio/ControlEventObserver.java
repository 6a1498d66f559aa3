/*
 * Watches control events from the other side of the AVChat session. It shows a toast with its own
 * string for each of two commands, 2 and 99, and ignores every other command.
 */
package com.zalravan.provide.audio;

import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

/** 对方的控制指令：2 关闭声音，99 录屏 */
class ControlEventObserver implements Observer<AVChatControlEvent> {
    final NimAudioDialerActivity activity;

    ControlEventObserver(NimAudioDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AVChatControlEvent event) {
        if (event.getControlCommand() == 2) {
            ToastUtils.show(activity, R.string.kc_close_audio, 1);
        } else if (event.getControlCommand() == 99) {
            ToastUtils.show(activity, R.string.kc_open_screen_recording, 1);
        }
    }
}
