/*
 * Passes emoji panel actions into the notice input box.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.KeyEvent;

import com.ixdarix.knowchat.entity.notice.EmojiItem;

class EmojiInputCallback implements NewNoticeEmojiModule.EmojiSelectListener {
    final NoticePersonActivity activity;

    EmojiInputCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        // Focus is requested before each edit so the input box is the view that takes the change.
        activity.inputView.requestFocus();
        EmojiItem.insert(activity.context, emoji, activity.inputView, 1000);
    }

    @Override
    public void onBackspace() {
        activity.inputView.requestFocus();
        // Backspace is simulated as a delete key press on the input, which removes the character
        // before the cursor.
        activity.inputView.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
