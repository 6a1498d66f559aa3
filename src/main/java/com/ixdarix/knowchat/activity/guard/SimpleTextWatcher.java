/*
 * TextWatcher whose three callbacks are all empty, so a subclass overrides only the ones it needs.
 */
package com.ixdarix.knowchat.activity.guard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听的空实现，子类只重写需要的回调
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
