/*
 * Observer for NetEase NIM audio/video control events. It shows a toast on the dialer for two
 * control commands and ignores every other command.
 */
package com.zalravan.provide.video;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

class DialerControlEventObserver implements Observer<AVChatControlEvent> {

    final NimVideoDialerActivity dialerActivity;

    DialerControlEventObserver(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
    }

    @Override
    public void onEvent(AVChatControlEvent event) {
        handleControlEvent(event);
    }

    public void handleControlEvent(AVChatControlEvent event) {
        // Command 2 shows R.string.kc_close_audio and command 0x63 (99) shows
        // R.string.kc_open_screen_recording, both with duration argument 1. Any other value falls
        // to default and has no effect.
        switch (event.getControlCommand()) {
            case 2:
                ToastUtils.show(dialerActivity, R.string.kc_close_audio, 1);
                break;
            case 0x63:
                ToastUtils.show(dialerActivity, R.string.kc_open_screen_recording, 1);
                break;
            default:
                break;
        }
    }
}
