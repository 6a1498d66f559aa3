/*
 * Immutable event holding an int update type that subscribers branch on.
 */
package com.ixdarix.knowchat.event;

/**
 * 个人资料更新：type 为 0 时重新查询个人主页
 */
public class UserInfoUpdateEvent {
    private final int type;

    public UserInfoUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
