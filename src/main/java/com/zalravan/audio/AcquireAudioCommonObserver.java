/*
 * Observes common call events and, when an event belongs to the current chat or no chat id is
 * current, finishes the activity's call and then disables real-time communication.
 */
package com.zalravan.audio;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * 共同的观察者
 */

class AcquireAudioCommonObserver implements Observer<AVChatCommonEvent> {

    final NimAcquireAudioActivity activity;

    AcquireAudioCommonObserver(NimAcquireAudioActivity acquireAudioActivity) {
        activity = acquireAudioActivity;
    }

    @Override
    public void onEvent(AVChatCommonEvent notification) {
        handleCommonEvent(notification);
    }

    void handleCommonEvent(AVChatCommonEvent event) {
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        // A current id of 0 lets any event through. With a current id of 0 and an event id of 42,
        // finishCall runs. With a current id of 7 and an event id of 42, nothing happens.
        if (event.getChatId() == chatId || chatId == 0) {
            activity.finishCall(false);
            AVChatManager.getInstance().disableRtc();
        }
    }

}
