/*
 * Posts a callback to the main looper, so it runs later on the main thread with the given context,
 * whatever thread calls post.
 */
package com.ixdarix.knowchat.activity.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行需要界面的操作（如跳转登录页）
 */
public class ActivityGuard {

    public interface Callback {
        void call(Context context);
    }

    public static void post(Context context, Callback callback) {
        // The callback always runs later and never inside post, even when post is called on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new CallRunnable(context, callback));
    }

    private static class CallRunnable implements Runnable {
        private final Context context;
        private final Callback callback;

        CallRunnable(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.call(context);
        }
    }
}
