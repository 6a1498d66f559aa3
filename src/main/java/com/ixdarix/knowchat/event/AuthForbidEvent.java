/*
 * Immutable event holding the server's text for a refused message send, so it can be shown.
 */
package com.ixdarix.knowchat.event;

/**
 * 发送消息被禁止（#FAILURE#$Auth_Forbid$），message 为服务器的提示
 */
public class AuthForbidEvent {
    private final String message;

    public AuthForbidEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
