/*
 * Observes common call events and, when an event matches the current chat id or no chat id is
 * current, ends the activity's call and then disables real-time communication.
 */
package com.zalravan.audio;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * 共同的观察者
 */

class ConsumeAudioCommonObserver implements Observer<AVChatCommonEvent> {

    final NimConsumeAudioActivity activity;

    ConsumeAudioCommonObserver(NimConsumeAudioActivity owner) {
        activity = owner;
    }

    @Override
    public void onEvent(AVChatCommonEvent notification) {
        handleCommonEvent(notification);
    }

    void handleCommonEvent(AVChatCommonEvent event) {
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        // A current id of 0 matches any event. With a current id of 0 and an event id of 42,
        // endCall runs. With a current id of 7 and an event id of 42, nothing happens.
        if (event.getChatId() == chatId || chatId == 0) {
            activity.endCall(false);
            AVChatManager.getInstance().disableRtc();
        }
    }

}
