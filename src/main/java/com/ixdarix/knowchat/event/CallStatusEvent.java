/*
 * Immutable event holding one call status string, read as text by subscribers.
 */
package com.ixdarix.knowchat.event;

/**
 * 通话状态变化（如送礼后 "1"），首页据此刷新
 */
public class CallStatusEvent {
    private final String status;

    public CallStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
