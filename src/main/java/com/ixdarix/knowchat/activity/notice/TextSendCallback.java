/*
 * Sends text from the emoji input module as a person text notice through the verifying send path;
 * empty text is dropped before anything is sent.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.utils.StringUtils;

class TextSendCallback implements NewNoticeEmojiModule.TextSendListener {
    final NoticePersonActivity activity;

    TextSendCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSend(String text) {
        if (StringUtils.isNotEmpty(text)) {
            activity.messageSender.sendTextWithVerify(new NoticeBodyPersonText(text), true);
        }
    }
}
