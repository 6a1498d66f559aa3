/*
 * Immutable event whose one flag is true when the home tab is hidden.
 */
package com.ixdarix.knowchat.event;

/**
 * 首页标签隐藏或显示
 */
public class HomeHiddenEvent {
    private final boolean hidden;

    public HomeHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
