/*
 * The callback that FriendCircleManager invokes with each saved or removed dynamic.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle;

import com.ixdarix.knowchat.entity.Dynamic;

/**
 * 动态变化（发布、删除）的监听
 */
public interface FriendCircleListener {

    void onDynamicChanged(Dynamic dynamic);
}
