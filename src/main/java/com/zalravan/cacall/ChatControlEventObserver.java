/*
 * Observes call control commands from the NIM SDK and turns two of them into toasts on the
 * consume-side activity: command 2 shows the audio-closed notice and command 99 a long
 * screen-recording notice.
 */
package com.zalravan.cacall;

import android.widget.Toast;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.plp.R;

/** 监听音视频控制命令 **/
class ChatControlEventObserver implements Observer<AVChatControlEvent> {
    final NimConsumeVideoActivity activity;

    ChatControlEventObserver(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AVChatControlEvent data) {
        handleControlEvent(data);
    }

    /**
     * 处理音视频控制命令的回调通知
     */
    public void handleControlEvent(AVChatControlEvent data) {
        // Any other command falls through the switch and is ignored.
        switch (data.getControlCommand()) {
            case 2:
                // 关闭音频提醒
                ToastUtils.show(activity.context, R.string.kc_close_audio);
                break;
            case 99:
                // 开启录像
                ToastUtils.show(activity.context, R.string.kc_open_screen_recording, Toast.LENGTH_LONG);
                break;
        }
    }
}
