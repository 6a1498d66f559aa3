/*
 * Keeps a character counter beside the free-text input in step with the text, redrawing it after
 * every edit.
 */
package com.ixdarix.knowchat.adapter;

import android.text.Editable;
import android.widget.TextView;

import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;

/**
 * "其他"类型的补充说明字数
 */
class ComplainInputWatcher extends SimpleTextWatcher {

    static final int MAX_LENGTH = 50;

    final ComplainTypeAdapter adapter;
    final TextView inputCount;

    ComplainInputWatcher(ComplainTypeAdapter adapter, TextView inputCount) {
        this.adapter = adapter;
        this.inputCount = inputCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over MAX_LENGTH; for example, 12 characters show "12/50".
        inputCount.setText(s.length() + "/" + MAX_LENGTH);
    }
}
