/*
 * Immutable event holding a command string that list players match as literal text.
 */
package com.ixdarix.knowchat.event;

/**
 * 控制列表中视频播放，如 "stop play video"
 */
public class VideoControlEvent {
    private final String command;

    public VideoControlEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
