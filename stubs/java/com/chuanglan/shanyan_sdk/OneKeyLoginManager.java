// Stand-in for the Shanyan one-key phone sign-in service: signs in the phone number set in the
// system property "knowchat.onekey.phone"; without one it fails as if no SIM were present.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final String PHONE_PROPERTY = "knowchat.onekey.phone";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig uiConfig;
    private ActionListener actionListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        uiConfig = config;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /** Code 1000 = page opened / signed in; 1011 = no SIM (no phone set), the page is not opened. */
    public void openLoginAuth(boolean finishAfterLogin, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        final String phone = System.getProperty(PHONE_PROPERTY, "").trim();
        main.post(() -> {
            if (phone.isEmpty()) {
                if (openListener != null) openListener.getOpenLoginAuthStatus(1011, result(1011, "no SIM card", null));
                return;
            }
            if (openListener != null) openListener.getOpenLoginAuthStatus(1000, result(1000, "auth page opened", null));
            if (loginListener != null) loginListener.getOneKeyLoginStatus(1000, result(1000, "ok", "onekey:" + phone));
        });
    }

    public void finishAuthActivity() {
    }

    private static String result(int code, String message, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            if (token != null) json.put("token", token);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
