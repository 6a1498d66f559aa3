/*
 * Maps a login NetworkError to the next step by comparing its code with LoginErrorCodes constants.
 * Each method calls getErrorCode directly, so error must not be null.
 */
package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.network.ErrorCodes.LoginErrorCodes;
import com.ixdarix.knowchat.network.NetworkError;

/**
 * 按登录错误码判断下一步
 */
public class LoginErrorChecker {

    /** 账号不存在：需完善资料注册 */
    public static boolean isPerfectInfoRequired(NetworkError error) {
        return LoginErrorCodes.USER_NONE.equals(error.getErrorCode());
    }

    /** 未绑定手机 */
    public static boolean isBindPhoneRequired(NetworkError error) {
        return LoginErrorCodes.PHONE_NONE.equals(error.getErrorCode());
    }

    /** 更换设备登录：需验证 */
    public static boolean isVerifyRequired(NetworkError error) {
        String code = error.getErrorCode();
        // Either a changed device id or a changed sole code requires verification.
        return LoginErrorCodes.DEVICE_ID_CHANGE.equals(code) || LoginErrorCodes.SOLE_CODE_CHANGE.equals(code);
    }

    /** 账号被锁定或封禁 */
    public static boolean isAccountLocked(NetworkError error) {
        String code = error.getErrorCode();
        // Three wrong passwords, a permanent ban and a device ban all count as locked.
        return LoginErrorCodes.PASSWORD_WRONG_THREE.equals(code)
                || LoginErrorCodes.LOGIN_FORBID_PERMANENT.equals(code)
                || LoginErrorCodes.LOGIN_FORBID_DEVICE.equals(code);
    }
}
