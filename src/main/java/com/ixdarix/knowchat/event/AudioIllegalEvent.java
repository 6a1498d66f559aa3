/*
 * Immutable event holding one notice's XML. NoticeEvent.handle posts it for the audio-illegal
 * notice type.
 */
package com.ixdarix.knowchat.event;

/**
 * 通话中语音违规通知（#CMD#$AudioIllegal$），content 为通知的 XML
 */
public class AudioIllegalEvent {
    private final String content;

    public AudioIllegalEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
