package com.ixdarix.knowchat.db;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会员通话状态缓存：对方已就绪（不再忙）等，按会员 id 记
 */
public class CallStateCache {

    /**
     * Eagerly created, and held in memory only, so every state is lost when the process restarts.
     */
    private static final CallStateCache INSTANCE = new CallStateCache();

    private final Map<String, Boolean> busy = new ConcurrentHashMap<>();

    public static CallStateCache getInstance(Context context) {
        return INSTANCE;
    }

    public void setState(String memberId, boolean isBusy) {
        // ConcurrentHashMap rejects null keys, so a null member ID throws a NullPointerException.
        busy.put(memberId, isBusy);
    }

    public boolean isBusy(String memberId) {
        Boolean state = busy.get(memberId);
        // A member never recorded is treated as not busy.
        return state != null && state;
    }
}
