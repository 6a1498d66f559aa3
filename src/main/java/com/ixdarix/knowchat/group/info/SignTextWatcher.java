/*
 * After each edit, sets the activity's counter view to the current length over a fixed 30, so 12
 * characters show "12/30". It only displays the count and does not cut the input.
 */
package com.ixdarix.knowchat.group.info;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个性签名输入计数：显示“已输入/30”
 */
class SignTextWatcher implements TextWatcher {
    final PersonalSignAct activity;

    SignTextWatcher(PersonalSignAct activity) {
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
        activity.countView.setText(s.length() + "/" + 30);
    }
}
