/*
 * Inserts an emoji's text at the cursor of an EditText and enlarges emoji characters in displayed
 * text. insert keeps the total length within maxLength. toSpannable wraps each matching code point
 * in a 1.3x size span and returns null when nothing matched.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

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
        // Lengths count UTF-16 units, so a supplementary emoji counts as 2: with maxLength 100 and
        // 99 chars already typed, it is refused.
        if (emoji == null || editable.length() + emoji.text.length() > maxLength) {
            return;
        }
        // getSelectionStart is -1 without a cursor; clamping to 0 inserts at the start instead.
        int start = Math.max(editText.getSelectionStart(), 0);
        editable.insert(start, emoji.text);
    }

    /**
     * 将文字中的表情（BMP 以外的字符及 ❤ 等符号）放大显示；不含表情时返回 null
     */
    public static SpannableString toSpannable(Context context, String text, TextView textView) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        boolean found = false;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            int next = i + Character.charCount(codePoint);
            // Matches code points above the BMP, which span two chars, plus the 0x2600–0x27BF
            // block. For example, U+1F600 at index 3 gets a span over 3..5.
            if (codePoint >= 0x10000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                spannable.setSpan(new RelativeSizeSpan(1.3f), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
            i = next;
        }
        return found ? spannable : null;
    }
}
