/*
 * Emoji panel built in code as a vertical layout with two rows. The first row has a cell for each
 * emoji plus a backspace cell, and the second has a cell for each sticker text. Emoji and
 * backspace clicks go to the EmojiSelectListener, while sticker clicks send their text through the
 * TextSendListener. Listeners are read when a cell is clicked, so they can be set after
 * construction, and clicks while a listener is unset are ignored.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdarix.knowchat.entity.notice.EmojiItem;

/**
 * 私信表情面板：第一行为表情（插入输入框）与删除键，第二行为表情贴（点一下直接发送）
 */
public class NewNoticeEmojiModule extends LinearLayout {

    /** 表情输入 */
    public interface EmojiSelectListener {
        void onEmojiSelected(EmojiItem emoji);

        void onBackspace();
    }

    /** 表情贴发送 */
    public interface TextSendListener {
        void onTextSend(String text);
    }

    /**
     * The array order is the cell order in each row, and the backspace cell is added after the
     * last emoji.
     */
    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😭", "👍", "🌹", "❤"};
    private static final String[] STICKERS = {"[爱心]", "[鼓掌]", "[晚安]", "[么么哒]"};

    /**
     * Either listener may stay null; each click checks for null before calling it.
     */
    private EmojiSelectListener eventListener;
    private TextSendListener emoticonEventListener;

    public NewNoticeEmojiModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout emojiRow = row();
        for (String emoji : EMOJIS) {
            // Each lambda captures its own loop value, so every cell reports its own emoji wrapped
            // in a new EmojiItem.
            emojiRow.addView(cell(emoji, () -> {
                if (eventListener != null) {
                    eventListener.onEmojiSelected(new EmojiItem(emoji));
                }
            }));
        }
        emojiRow.addView(cell("⌫", () -> {
            if (eventListener != null) {
                eventListener.onBackspace();
            }
        }));
        LinearLayout stickerRow = row();
        for (String sticker : STICKERS) {
            stickerRow.addView(cell(sticker, () -> {
                if (emoticonEventListener != null) {
                    emoticonEventListener.onTextSend(sticker);
                }
            }));
        }
    }

    /**
     * Each call adds a new full-width horizontal row to this panel before returning it, so the
     * rows appear in call order.
     */
    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, Runnable action) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, not dp, so the cell spacing changes with screen density.
        cell.setPadding(12, 16, 12, 16);
        cell.setOnClickListener(v -> action.run());
        return cell;
    }

    public void setEventListener(EmojiSelectListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setEmoticonEventListener(TextSendListener emoticonEventListener) {
        this.emoticonEventListener = emoticonEventListener;
    }
}
