/*
 * A no-op FriendCircleListener that ignores every change, so subclasses override only what they
 * need.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle;

import com.ixdarix.knowchat.entity.Dynamic;

/**
 * 动态变化监听的空实现，子类按需覆写
 */
public class FriendCircleDynamicListener implements FriendCircleListener {

    @Override
    public void onDynamicChanged(Dynamic dynamic) {
    }
}
