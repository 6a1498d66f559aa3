/*
 * Keeps the ID-number field at no more than 18 characters and upper-cases a trailing x. It then
 * re-evaluates the submit button.
 */
package com.ixdarix.knowchat.activity.provide;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 身份证号输入：超过 18 位的部分截去，末位 x 转为大写
 */
class IdNoTextWatcher implements TextWatcher {
    final IdentityAuthenVerifyActivity activity;

    IdNoTextWatcher(IdentityAuthenVerifyActivity activity) {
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
        if (s.length() > 18) {
            // Pasting 20 characters keeps the first 18. The delete re-enters this method, and that
            // pass then performs the trailing x check.
            s.delete(18, s.length());
        } else if (s.length() == 18 && s.charAt(17) == 'x') {
            s.replace(17, 18, "X");
        }
        activity.updateSubmitState();
    }
}
