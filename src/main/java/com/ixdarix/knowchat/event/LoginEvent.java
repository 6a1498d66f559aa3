/*
 * Immutable event whose one flag is true when the user is now logged in.
 */
package com.ixdarix.knowchat.event;

/**
 * 登录状态变化：true 为已登录
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
