/*
 * Supplies the fixed set of greeting emojis, each pairing its text with an image path under
 * assets, and writes a chosen one into an input box.
 */
package com.ixdarix.knowchat.group.notice.meet;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdarix.knowchat.entity.notice.EmojiItem;

import java.util.ArrayList;

/**
 * 打招呼对话框的表情：文字形式写入输入框，图片取自 assets 下的 path
 */
public class MeetEmoji {

    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😊", "😎", "😭", "😡", "👍", "👏", "🌹", "❤"};

    /** 表情文字 */
    public String text;
    /** assets 下的图片路径 */
    public String path;

    public MeetEmoji(String text, String path) {
        this.text = text;
        this.path = path;
    }

    public static ArrayList<MeetEmoji> getEmojiList(Context context) {
        ArrayList<MeetEmoji> list = new ArrayList<>();
        for (int i = 0; i < EMOJIS.length; i++) {
            // The image name follows the array index, so the first emoji maps to
            // meet_emoji/emoji_0.png and the twelfth to meet_emoji/emoji_11.png. Reordering EMOJIS
            // changes which image each text gets.
            list.add(new MeetEmoji(EMOJIS[i], "meet_emoji/emoji_" + i + ".png"));
        }
        return list;
    }

    /** 文字中是否含有表情 */
    public static boolean containsEmoji(Context context, String text) {
        // Text counts as containing an emoji exactly when EmojiItem.toSpannable gives back a
        // non-null result for it.
        return EmojiItem.toSpannable(context, text, null) != null;
    }

    /**
     * 在光标处写入表情（不超过 maxLength），并弹出软键盘
     */
    public static void showSoftInput(Context context, MeetEmoji emoji, EditText editText, int maxLength) {
        EmojiItem.insert(context, new EmojiItem(emoji.text), editText, maxLength);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; the emoji is still inserted, but no keyboard is
        // requested.
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
}
