/*
 * Reacts to the gift loading dialog through the fragment reached via GiftDialogListener. When the
 * gift is ready, it sends empty message 502 to that fragment's handler. When the dialog is
 * cancelled, it clears the queued gift notices.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.ixdarix.knowchat.activity.gift.GiftLoadingDialog;

class HomeCallbackHandler implements GiftLoadingDialog.GiftLoadingListener {
    final GiftDialogListener listener;

    HomeCallbackHandler(GiftDialogListener giftDialogListener) {
        listener = giftDialogListener;
    }

    @Override
    public void onGiftReady() {
        listener.fragment.handler.sendEmptyMessage(502);
    }

    @Override
    public void onGiftCancel() {
        listener.fragment.giftNotices.clear();
    }
}
