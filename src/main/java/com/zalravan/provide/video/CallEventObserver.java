/*
 * Ends the local side of a video call on an AV chat event. When the event's chat id matches the
 * current chat id, or the current id is 0, the activity hangs up, and then video preview, video
 * and RTC are switched off in that order. Events for any other chat are ignored.
 */
package com.zalravan.provide.video;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

class CallEventObserver implements Observer {

    final NimVideoPickerActivity activity;

    CallEventObserver(NimVideoPickerActivity videoPickerActivity) {
        this.activity = videoPickerActivity;
    }

    @Override
    public void onEvent(Object o) {
        // The raw event is cast, so any object that is not an AVChatCommonEvent throws
        // ClassCastException.
        handleCallEnd((AVChatCommonEvent) o);
    }

    public void handleCallEnd(AVChatCommonEvent avChatCalleeAckEvent) {
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        if (avChatCalleeAckEvent.getChatId() == chatId || chatId == 0) {
            activity.hangUp();
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        }
    }

}
