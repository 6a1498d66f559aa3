/*
 * Reads and writes key-value settings in one private SharedPreferences file, looked up through the
 * application context on every call. String reads return an empty string and flag reads return
 * false when a key is unset. Writes use asynchronous `apply`, except `commitString`, which writes
 * synchronously. `saveString`, `putValue`, `put` and `getValue` are aliases of the string methods.
 */
package com.ixdarix.knowchat.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 本地参数存储，所有值保存在同一个 SharedPreferences 文件中
 */
public class PreferenceHelper {

    /**
     * Every stored value lives under this file name, so renaming it makes all saved settings read
     * as unset.
     */
    private static final String PREFS_NAME = "knowchat_prefs";

    private static SharedPreferences prefs() {
        // Needs `MyApplication`'s context to be available before any setting is read or written.
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // `apply` updates the in-memory copy at once and writes to disk later on a background
        // thread.
        prefs().edit().putString(key, value).apply();
    }

    /** 同步写入 */
    public static void commitString(String key, String value) {
        // `commit` blocks the calling thread until the write reaches disk.
        prefs().edit().putString(key, value).commit();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** 未保存时为 false */
    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static long getLong(String key, long defValue) {
        // As with SharedPreferences generally, reading a key that was stored as another type
        // throws a ClassCastException.
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
