/*
 * Turns remote control commands from the AV chat SDK into long toasts on the activity. The command
 * byte picks a string resource for codes 2 and 99, and any other code is ignored. onEvent casts
 * the raw event, so it expects AVChatControlEvent objects.
 */
package com.zalravan.provide.video;

import android.widget.Toast;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

class ControlEventObserver implements Observer {

    final NimVideoPickerActivity activity;

    ControlEventObserver(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onEvent(Object o) {
        handleControlCommand((AVChatControlEvent) o);
    }

    public void handleControlCommand(AVChatControlEvent notification) {
        byte control = notification.getControlCommand();
        switch (control) {
            case 2: // 对方关闭了音频
                ToastUtils.show(activity, R.string.kc_close_audio,
                        Toast.LENGTH_LONG);
                break;
            case 99: // 对方开启了录屏
                ToastUtils.show(activity, R.string.kc_open_screen_recording,
                        Toast.LENGTH_LONG);
                break;
            // Unlisted command codes do nothing.
            default:
                break;
        }
    }


}
