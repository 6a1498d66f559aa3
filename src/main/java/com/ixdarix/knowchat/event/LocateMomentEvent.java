/*
 * Immutable event naming the moment id that a list should scroll to.
 */
package com.ixdarix.knowchat.event;

/**
 * 在动态列表中定位到某条动态
 */
public class LocateMomentEvent {
    private final String momentId;

    public LocateMomentEvent(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentId() {
        return momentId;
    }
}
