/*
 * Immutable event holding the remaining count as server text. Subscribers must parse it, including
 * "-1".
 */
package com.ixdarix.knowchat.event;

/**
 * 对陌生人还可免费发送的消息条数（服务器文本，"-1" 为不限）
 */
public class FreeChatStrangerNoticeNumberEvent {
    private final String count;

    public FreeChatStrangerNoticeNumberEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
