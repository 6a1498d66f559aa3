/*
 * Immutable event whose one flag tells subscribers whether the peer's first video frame arrived.
 */
package com.ixdarix.knowchat.event;

/**
 * 收到对方第一帧视频画面
 */
public class FirstVideoFrameEvent {
    private final boolean received;

    public FirstVideoFrameEvent(boolean received) {
        this.received = received;
    }

    public boolean isReceived() {
        return received;
    }
}
