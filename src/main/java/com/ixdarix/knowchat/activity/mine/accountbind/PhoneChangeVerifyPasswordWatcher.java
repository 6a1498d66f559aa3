/*
 * Keeps the password-check screen's controls in step with its input. After each edit, an empty
 * field disables the next button and hides the clear button, while any text enables next and shows
 * clear.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.text.Editable;
import android.view.View;

import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 手机变更密码校验界面--文本监听器
 */
class PhoneChangeVerifyPasswordWatcher extends SimpleTextWatcher {
    final PhoneChangeVerifyPasswordActivity activity;

    PhoneChangeVerifyPasswordWatcher(PhoneChangeVerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(s.toString())) {
            activity.nextButton.setEnabled(false);
            // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the
            // field does not shift as text appears.
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextButton.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
