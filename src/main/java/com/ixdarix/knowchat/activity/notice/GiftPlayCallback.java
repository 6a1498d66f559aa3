/*
 * Reacts to the gift animation dialog. When a gift is ready, it posts 105 so NoticeMessageHandler
 * can play the next queued gift. Cancelling empties the whole gift queue instead.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.gift.GiftLoadingDialog;

/**
 * 礼物播放监听
 */

class GiftPlayCallback implements GiftLoadingDialog.GiftLoadingListener {

    final NoticeMessageHandler handler;

    GiftPlayCallback(NoticeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGiftReady() {
        handler.activity.handler.sendEmptyMessage(105);
    }

    @Override
    public void onGiftCancel() {
        handler.activity.giftNotices.clear();
    }
}
