/*
 * TextWatcher on GreetingDialog's input that enables sendButton after each edit only while the
 * text has a non-blank character, e.g. three spaces disable it.
 */
package com.ixdarix.knowchat.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 输入内容变化：有非空白文字时才可发送
 */
class SendInputWatcher implements TextWatcher {

    final GreetingDialog dialog;

    SendInputWatcher(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including programmatic setText.
        dialog.sendButton.setEnabled(!StringUtils.isBlank(s.toString()));
    }
}
