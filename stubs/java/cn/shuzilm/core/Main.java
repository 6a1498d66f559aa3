// Stand-in for the shuzilm device-id service: answers with a stable id taken from this device.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ignores appKey and channel; the id is ANDROID_ID-based, else a UUID saved in preferences, or
 * kept in memory without an application.
 */
public class Main {
    private static String memoryId;

    public static void getQueryID(String appKey, String channel, Listener listener) {
        if (listener == null) return;
        final String id = deviceId();
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }

    private static synchronized String deviceId() {
        Context ctx = application();
        if (ctx == null) {
            if (memoryId == null) memoryId = UUID.randomUUID().toString();
            return memoryId;
        }
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) return "did-" + androidId;
        SharedPreferences sp = ctx.getSharedPreferences("shuzilm_device", Context.MODE_PRIVATE);
        String saved = sp.getString("did", null);
        if (saved == null) {
            saved = "did-" + UUID.randomUUID();
            sp.edit().putString("did", saved).apply();
        }
        return saved;
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
