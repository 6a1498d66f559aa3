/*
 * Keeps the complete button and the clear icon of the set-password screen in step with the
 * password field. After each edit, any text enables completion and shows the icon. Empty text
 * disables completion and hides the icon with INVISIBLE, so the layout keeps its space and does
 * not shift.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.text.Editable;
import android.view.View;

import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 设置登录密码界面--文本监听器：有输入才可完成，并显示清空按钮
 */
class PhoneBindSetPasswordWatcher extends SimpleTextWatcher {
    final PhoneBindSetPasswordActivity activity;

    PhoneBindSetPasswordWatcher(PhoneBindSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = StringUtils.isEmpty(s.toString());
        activity.completeButton.setEnabled(!empty);
        activity.clearButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }
}
