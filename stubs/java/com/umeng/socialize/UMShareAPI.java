// Stand-in for the UMeng share and third-party sign-in service: no WeChat/QQ app is installed unless
// a test says so; sign-in answers with the account in system property "knowchat.auth.<platform>"
// ("uid=..;name=..;iconurl=..;gender=..;openid=..;unionid=.." or one plain id).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers install checks and sign-in requests from an in-process set of installed apps and a
 * system property, without contacting any platform. getPlatformInfo reports onStart and then
 * onError or onComplete on the main looper. account fills uid, openid, unionid and name from
 * whichever id it finds.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Set<SHARE_MEDIA> INSTALLED = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: mark a platform's app (WeChat or QQ; moments/Qzone follow them) installed or not. */
    public static synchronized void setInstalled(SHARE_MEDIA platform, boolean installed) {
        if (installed) INSTALLED.add(app(platform)); else INSTALLED.remove(app(platform));
    }

    static synchronized boolean installed(SHARE_MEDIA platform) {
        return INSTALLED.contains(app(platform));
    }

    private static SHARE_MEDIA app(SHARE_MEDIA p) {
        if (p == SHARE_MEDIA.WEIXIN_CIRCLE) return SHARE_MEDIA.WEIXIN;
        if (p == SHARE_MEDIA.QZONE) return SHARE_MEDIA.QQ;
        return p;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(platform);
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) this.config = config;
    }

    /** action 2 = get user info. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        final boolean ok = installed(platform);
        final Map<String, String> info = ok ? account(platform) : null;
        main.post(() -> {
            listener.onStart(platform);
            if (!ok) listener.onError(platform, 2, new Throwable("app of " + platform + " is not installed"));
            else if (info == null) listener.onError(platform, 2, new Throwable("authorization failed"));
            else listener.onComplete(platform, 2, info);
        });
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String raw = System.getProperty("knowchat.auth." + platform.name().toLowerCase(Locale.ROOT), "").trim();
        if (raw.isEmpty()) return null;
        Map<String, String> m = new HashMap<>();
        if (raw.indexOf('=') < 0) {
            m.put("uid", raw);
            m.put("name", raw);
        } else {
            for (String part : raw.split("[;,&]")) {
                int eq = part.indexOf('=');
                if (eq > 0) m.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String uid = m.containsKey("uid") ? m.get("uid") : m.getOrDefault("openid", m.get("unionid"));
        if (uid == null || uid.isEmpty()) return null;
        m.put("uid", uid);
        m.putIfAbsent("openid", uid);
        m.putIfAbsent("unionid", uid);
        m.putIfAbsent("name", uid);
        m.putIfAbsent("iconurl", "");
        m.putIfAbsent("gender", "");
        return m;
    }
}
