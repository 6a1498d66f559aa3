/*
 * Observer for NIM AVChat control events that shows a toast on the activity's context for two
 * command codes and ignores every other command.
 */
package com.zalravan.cacall;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

class AvChatControlEventObserver implements Observer {
    final NimAcquireVideoActivity activity;

    AvChatControlEventObserver(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object o) {
        // Any event object that is not an AVChatControlEvent makes this cast throw
        // ClassCastException.
        handleControlEvent((AVChatControlEvent) o);
    }

    public void handleControlEvent(AVChatControlEvent event) {
        // Only the audio-off (2) and screen-recording (99) commands show a toast
        byte controlCommand = event.getControlCommand();
        if (controlCommand != 2) {
            // Only here is a duration (1) passed; command 2 below uses plain showToast.
            if (controlCommand == 99) {
                ToastUtils.showToastWithDuration(activity.context, R.string.kc_open_screen_recording, 1);
            }
        } else {
            ToastUtils.showToast(activity.context, R.string.kc_close_audio);
        }
    }
}
