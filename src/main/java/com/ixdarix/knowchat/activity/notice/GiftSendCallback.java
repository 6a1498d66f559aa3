/*
 * Sends the gift chosen in the gift dialog as a message through the activity's sender, passing the
 * fixed string "Message" and an empty string.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.gift.GiftDialog;
import com.ixdarix.knowchat.entity.Gift;

class GiftSendCallback implements GiftDialog.GiftSelectListener {
    final NoticePersonActivity activity;

    GiftSendCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSelected(Gift item) {
        activity.messageSender.sendGift(item, "Message", "");
    }
}
