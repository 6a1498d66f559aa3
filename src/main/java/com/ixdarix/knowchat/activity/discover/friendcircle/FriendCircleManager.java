/*
 * A singleton that holds the images picked for a new post and the posts published on this device,
 * and notifies listeners on each change. saveDynamic and removeDynamic both drop entries by
 * dynamicId before notifying, so the list holds at most one entry per id. The dynamics and
 * listeners lists are touched only inside synchronized methods.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle;

import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.AlbumImage;
import com.ixdarix.knowchat.entity.Dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈动态管理：发布页已选图片，本机发布过的动态，动态变化通知
 */
public class FriendCircleManager {

    /** 发布页已选图片，选图页、预览页与发布页共用 */
    public static final List<AlbumImage> selectedImages = new ArrayList<>();

    private static final FriendCircleManager INSTANCE = new FriendCircleManager();

    /** 本机发布的动态，新的在前 */
    private final List<Dynamic> dynamics = new ArrayList<>();
    private final List<FriendCircleListener> listeners = new ArrayList<>();

    public static FriendCircleManager getInstance() {
        return INSTANCE;
    }

    /**
     * 保存一条发布结果（publishSuccess 为 "Yes"/"No"），同ID的旧记录被替换
     */
    public synchronized void saveDynamic(Dynamic dynamic) {
        // Removing first and then inserting at index 0 moves a re-saved dynamic to the front. For
        // example, saving B into [A, B] gives [B', A].
        removeById(dynamic.dynamicId);
        dynamics.add(0, dynamic);
        notifyChanged(dynamic);
    }

    /**
     * 按动态ID移除（动态已删除或不存在）
     */
    public synchronized void removeDynamic(Dynamic dynamic) {
        removeById(dynamic.dynamicId);
        notifyChanged(dynamic);
    }

    public synchronized List<Dynamic> getDynamics() {
        // A copy is returned so callers can iterate without holding the lock.
        return new ArrayList<>(dynamics);
    }

    public synchronized void addListener(FriendCircleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(FriendCircleListener listener) {
        listeners.remove(listener);
    }

    private void removeById(String dynamicId) {
        // The loop walks backwards so that removing index i does not shift entries still to be
        // checked.
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).dynamicId.equals(dynamicId)) {
                dynamics.remove(i);
            }
        }
    }

    private void notifyChanged(Dynamic dynamic) {
        // Iterating a snapshot lets a listener add or remove listeners during its callback.
        for (FriendCircleListener listener : new ArrayList<>(listeners)) {
            listener.onDynamicChanged(dynamic);
        }
    }
}
