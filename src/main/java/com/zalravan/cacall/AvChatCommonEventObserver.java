/*
 * Observer for NIM AVChat common events. When the event carries the current chat id, or no chat is
 * current (id 0), it finishes the call on the activity. It then stops the video preview, disables
 * video and disables RTC through the AVChatManager singleton, in that order.
 */
package com.zalravan.cacall;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

class AvChatCommonEventObserver implements Observer {
    final NimAcquireVideoActivity activity;

    AvChatCommonEventObserver(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object avChatData) {
        // Any event object that is not an AVChatCommonEvent makes this cast throw
        // ClassCastException.
        handleCommonEvent((AVChatCommonEvent) avChatData);
    }

    public void handleCommonEvent(AVChatCommonEvent avData) {
        long currentChatId = AVChatManager.getInstance().getCurrentChatId();
        // Events for a different chat id are ignored while another call is active.
        if (avData.getChatId() == currentChatId || currentChatId == 0) {
            activity.finishCall(false);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        }
    }
}
