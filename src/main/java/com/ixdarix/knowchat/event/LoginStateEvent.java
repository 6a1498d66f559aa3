/*
 * Immutable event whose one flag tells whether logging in again after expiry succeeded.
 */
package com.ixdarix.knowchat.event;

/**
 * 登录过期后重新登录的结果
 */
public class LoginStateEvent {
    private final boolean success;

    public LoginStateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
