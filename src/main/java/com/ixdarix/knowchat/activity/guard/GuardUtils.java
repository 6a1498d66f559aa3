/*
 * Login-guard helpers that report through a LoginGuardCallback, whose three hooks default to
 * no-ops so callers override only what they need. logout cancels requests registered under the
 * context, clears saved login details, credentials and user info, sets the exit flag, then calls
 * onLogout. verify runs logout and then onRequireLogin. checkGuard chooses onGuardPassed or
 * onRequireLogin from UserManager.isLogin.
 */
package com.ixdarix.knowchat.activity.guard;

import com.ixdarix.knowchat.common.manager.UserManager;

import android.content.Context;

import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * 登录守卫：退出登录
 */
public class GuardUtils {

    public interface LoginGuardCallback {
        default void onLogout(Context context) {
        }

        default void onRequireLogin(Context context) {
        }

        default void onGuardPassed(Context context) {
        }
    }

    /** 清除登录信息并设置退出标记，下次启动停在快速登录页 */
    public static void logout(Context context, LoginGuardCallback callback) {
        // Pending requests are cancelled before any login data is cleared, so a late response does
        // not run against a half-cleared session.
        RequestManager.getInstance().cancelAll(context);
        WelcomeLoginNavigator.clearLoginDetails();
        WelcomeLoginNavigator.clearLoginCredentials();
        WelcomeLoginNavigator.clearUserInfo();
        PreferenceHelper.putBoolean(PreferenceKeys.exit, true);
        // The callback runs only after every piece of state is cleared, so any screen it opens
        // already sees the logged-out state.
        callback.onLogout(context);
    }

    /** 不同意协议：退出登录并回到登录页 */
    public static void verify(Context context, LoginGuardCallback callback) {
        logout(context, callback);
        // Runs after logout has already called onLogout, so a callback overriding both gets
        // onLogout first, then onRequireLogin.
        callback.onRequireLogin(context);
    }

    /** 已登录时放行，否则要求登录 */
    public static void checkGuard(Context context, LoginGuardCallback callback) {
        if (UserManager.isLogin()) {
            callback.onGuardPassed(context);
        } else {
            callback.onRequireLogin(context);
        }
    }
}
