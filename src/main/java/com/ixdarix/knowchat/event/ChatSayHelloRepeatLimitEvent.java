/*
 * Immutable event holding the repeat-limit flag and a suggested greeting exactly as received. The
 * flag's value is not checked here.
 */
package com.ixdarix.knowchat.event;

/**
 * 打招呼重复受限：flag 为 "0"/"1"，rmdContent 为推荐的招呼语
 */
public class ChatSayHelloRepeatLimitEvent {
    private final String flag;
    private final String rmdContent;

    public ChatSayHelloRepeatLimitEvent(String flag, String rmdContent) {
        this.flag = flag;
        this.rmdContent = rmdContent;
    }

    public String getFlag() {
        return flag;
    }

    public String getRmdContent() {
        return rmdContent;
    }
}
