/*
 * Immutable event holding the target tab position as text, not as a number.
 */
package com.ixdarix.knowchat.event;

/**
 * 切换首页子标签：index 为标签位置（文本）
 */
public class TabSwitchEvent {
    private final String index;

    public TabSwitchEvent(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
