/*
 * Connects the emoji panel to the comment input. A picked emoji is inserted into commentEdit
 * through EmojiItem.insert, passing 1000 as given. The panel's backspace is turned into a DEL key
 * press on the same field.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.KeyEvent;

import com.ixdarix.knowchat.activity.notice.NoticeEmojiModule;
import com.ixdarix.knowchat.entity.notice.EmojiItem;

class EmojiListener implements NoticeEmojiModule.EmojiClickListener{
    /** 宿主 */
    final DynamicDetailActivity activity;

    EmojiListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(EmojiItem item) {
        EmojiItem.insert(activity.context, item, activity.commentEdit, 1000);
    }

    @Override
    public void onEmojiBackspace() {
        // Focus is requested first so that the synthetic key press acts on commentEdit, as a
        // hardware DEL press would.
        activity.commentEdit.requestFocus();
        activity.commentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

}
