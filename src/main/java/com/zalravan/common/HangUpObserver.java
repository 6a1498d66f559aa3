/*
 * SDK hang-up listener bound to one call screen; it ends the call through onCallHangUp when the
 * event belongs to the current chat.
 */
package com.zalravan.common;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * 对方挂断通知：属于当前通话（或当前无通话 id）时由通话页面挂断
 */
public class HangUpObserver implements Observer<AVChatCommonEvent> {
    final AVChatBaseActivity activity;

    public HangUpObserver(AVChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AVChatCommonEvent event) {
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        // A current id of 0 counts as no call in progress, so any hang-up event then ends the
        // screen's call.
        if (event.getChatId() == chatId || chatId == 0) {
            activity.onCallHangUp();
        }
    }
}
