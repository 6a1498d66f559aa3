/*
 * Strips spaces from the name field and re-evaluates the submit button after every edit.
 */
package com.ixdarix.knowchat.activity.provide;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 姓名输入：去掉空格，姓名与证件号都填了才点亮提交
 */
class NameTextWatcher implements TextWatcher {
    final IdentityAuthenVerifyActivity activity;

    NameTextWatcher(IdentityAuthenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int space = s.toString().indexOf(' ');
        if (space >= 0) {
            // Each pass removes only the first space. The delete changes the Editable, which runs
            // afterTextChanged again, so any later spaces are removed on the following passes.
            s.delete(space, space + 1);
        }
        activity.updateSubmitState();
    }
}
