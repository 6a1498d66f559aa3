/*
 * Builds a grid of clickable text cells, one per emoji in the fixed list followed by a backspace
 * cell, and reports taps to a single listener set from outside.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixdarix.knowchat.entity.notice.EmojiItem;

/**
 * 表情面板：一格一个表情，最后一格为删除
 */
public class NoticeEmojiModule extends GridLayout {

    public interface EmojiClickListener {
        void onEmojiSelected(EmojiItem item);

        void onEmojiBackspace();
    }

    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😊", "😎", "😭", "😡", "👍", "👏", "🌹", "❤"};

    private EmojiClickListener listener;

    public NoticeEmojiModule(Context context) {
        this(context, null);
    }

    public NoticeEmojiModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven columns with 12 emoji cells plus backspace give 13 cells: a full row of seven and
        // a second row of six.
        setColumnCount(7);
        for (String emoji : EMOJIS) {
            addCell(emoji, false);
        }
        addCell("⌫", true);
    }

    private void addCell(String text, boolean backspace) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(24);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(12, 12, 12, 12);
        // The listener is read when the cell is tapped, so it may be set after construction; taps
        // made before that are dropped.
        cell.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (backspace) {
                listener.onEmojiBackspace();
            } else {
                // Each tap creates a fresh EmojiItem from the cell's text.
                listener.onEmojiSelected(new EmojiItem(text));
            }
        });
        addView(cell);
    }

    public void setEmojiClickListener(EmojiClickListener listener) {
        this.listener = listener;
    }
}
