/*
 * Keeps in-memory sets of subscribed and online accounts. setOnline updates the online set and
 * tells the listeners only when the state of a subscribed account actually changed. Copy-on-write
 * collections let listeners be added or removed while others are being notified.
 */
package com.nim;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * IM 联系人在线状态：订阅的帐号与其中在线的帐号，状态变化时通知监听者
 */
public class ImContactManager {

    /** 在线的帐号 */
    public static final Set<String> onlineAccounts = new CopyOnWriteArraySet<>();
    private static final Set<String> subscribed = new CopyOnWriteArraySet<>();
    private static final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    /** 在线状态变化 */
    public interface StatusListener {
        /** statusBean：1 在线，0 离线 */
        void onStatusChanged(String accountId, int statusBean);
    }

    public static void addListener(StatusListener listener) {
        // The same listener is never registered twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    /** 订阅帐号的在线状态 */
    public static void subscribe(List<String> accounts) {
        subscribed.addAll(accounts);
    }

    /** 与订阅同义：亲密列表的帐号 */
    public static void syncContacts(List<String> accounts) {
        subscribe(accounts);
    }

    /** 收到帐号的状态（IM 服务收到对方消息时即在线） */
    public static void setOnline(String account, boolean online) {
        // add and remove return whether the set changed, so a repeated report of the same state
        // notifies no one.
        boolean changed = online ? onlineAccounts.add(account) : onlineAccounts.remove(account);
        if (changed && subscribed.contains(account)) {
            for (StatusListener listener : listeners) {
                listener.onStatusChanged(account, online ? 1 : 0);
            }
        }
    }
}
