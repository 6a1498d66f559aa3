/*
 * Immutable event pairing a navigation target name with one extra string, such as a moment id, for
 * the home page to route on.
 */
package com.ixdarix.knowchat.event;

/**
 * 首页内跳转：target 为目标（如 "GoProvide"），extra 为附带的动态ID等
 */
public class NavigationEvent {
    private final String target;
    private final String extra;

    public NavigationEvent(String target, String extra) {
        this.target = target;
        this.extra = extra;
    }

    public String getTarget() {
        return target;
    }

    public String getExtra() {
        return extra;
    }
}
