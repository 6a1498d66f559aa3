/*
 * Validates a login password and shows a toast naming the first rule it breaks.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;

import com.ixdarix.knowchat.R;

/**
 * 登录密码校验：6-16位，只能是字母与数字，且须同时包含两者
 */
public class PasswordValidator {

    /**
     * 不合规时提示原因并返回 false
     */
    public static boolean checkPassword(Context context, String password) {
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showRes(context, R.string.kc_password_empty);
            return false;
        }
        // Length is checked before the character rules, so "ab1" reports a length error.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showRes(context, R.string.kc_password_length_error);
            return false;
        }
        // "abc123" passes. "abcdef" and "123456" fail because they lack digits or letters, and
        // "abc 12" fails because of the space.
        if (!password.matches("[A-Za-z0-9]+") || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            ToastUtils.showRes(context, R.string.kc_password_format_error);
            return false;
        }
        return true;
    }
}
