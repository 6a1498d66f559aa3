/*
 * Process-wide singleton that holds a single Callback. setCallback stores it, getCallback hands it
 * out to whoever reports status, and release drops it. A later setCallback replaces the earlier
 * callback.
 */
package com.zalravan.provide;

/**
 * 呼叫状态回调：发起呼叫的页面通过它得知对方已接听（1）或通话页面关闭（2）
 */
public class CallStatusNotifier {

    public interface Callback {
        void onCallStatus(int status);
    }

    private static final CallStatusNotifier INSTANCE = new CallStatusNotifier();

    private Callback callback;

    public static CallStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void release() {
        callback = null;
    }
}
