/*
 * Immutable event naming, as a target string, which message page sub-tab to switch to.
 */
package com.ixdarix.knowchat.event;

/**
 * 切换消息页的子标签：target 为 "GoCallRecord"、"GoIntimate" 等
 */
public class NoticeTabEvent {
    private final String target;

    public NoticeTabEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
