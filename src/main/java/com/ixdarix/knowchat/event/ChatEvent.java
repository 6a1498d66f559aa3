/*
 * Immutable event that pairs an action name with one content string.
 */
package com.ixdarix.knowchat.event;

/**
 * 通话中的控制与提示：type 为动作（如 "openAudioSilent"、"showGlassBg"），content 为鉴黄推送的 XML 等
 */
public class ChatEvent {
    private final String type;
    private final String content;

    public ChatEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * getData and getMessage return the same content value as getContent. The event holds no
     * separate data or message field.
     */
    public String getData() {
        return content;
    }

    public String getMessage() {
        return content;
    }
}
