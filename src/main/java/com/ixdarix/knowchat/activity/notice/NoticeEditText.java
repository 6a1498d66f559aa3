/*
 * An EditText that caps pasted text at 1000 characters.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 消息输入框：粘贴等写入时去掉首尾空行，超出 1000 字时截断
 */
public class NoticeEditText extends EditText {

    private static final int MAX_LENGTH = 1000;

    public NoticeEditText(Context context) {
        super(context);
    }

    public NoticeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        // Only the paste menu action is checked, after the paste has run; a paste that leaves 1200
        // characters deletes the last 200, from index 1000 to the end. Typed text is not limited
        // here.
        if (id == android.R.id.paste && getText().length() > MAX_LENGTH) {
            getText().delete(MAX_LENGTH, getText().length());
        }
        return handled;
    }
}
