/*
 * Observes common call events from the NIM AVChat SDK and, for an event that belongs to the
 * current chat, finishes the consume-side call and then stops video preview, video and RTC.
 */
package com.zalravan.cacall;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/** 网易云信通话公共事件监听 **/
class ChatCommonEventObserver implements Observer<AVChatCommonEvent> {
    final NimConsumeVideoActivity activity;

    ChatCommonEventObserver(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AVChatCommonEvent data) {
        handleCommonEvent(data);
    }

    /**
     * 处理当前通话的公共事件，结束通话并关闭视频
     */
    public void handleCommonEvent(AVChatCommonEvent data) {
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        // A current chat id of 0 also matches, so in that case any event ends the call.
        if (data.getChatId() == chatId || (chatId == 0L)) {
            activity.finishCall(false);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        }
    }
}
