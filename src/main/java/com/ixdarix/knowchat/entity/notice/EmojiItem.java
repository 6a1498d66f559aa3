package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

/**
 * 表情：以其文字形式写入输入框
 */
public class EmojiItem {

    /** 表情文字，如 "😀" */
    public String text = "";

    public EmojiItem(String text) {
        this.text = text;
    }

    /**
     * 在光标处插入表情，插入后超过 maxLength 时不插入
     */
    public static void insert(Context context, EmojiItem emoji, EditText editText, int maxLength) {
        Editable editable = editText.getText();
        if (emoji == null || editable.length() + emoji.text.length() > maxLength) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        editable.insert(start, emoji.text);
    }
}
