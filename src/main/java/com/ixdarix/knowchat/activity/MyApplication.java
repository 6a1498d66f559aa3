/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * context can reach the application context.
 */
package com.ixdarix.knowchat.activity;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局上下文
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Valid only after onCreate has run. Before that, instance is null and this call throws
        // NullPointerException.
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
