/*
 * Decides whether saved third-party login details allow auto-login, and runs QQ or WeChat
 * authorization through the Umeng share SDK. authorize maps the platform string to a SHARE_MEDIA
 * value and asks the SDK for platform info. PlatformAuthListener then relays the SDK's start,
 * complete, error and cancel callbacks to an AuthStateListener, tagging success and error with the
 * platform string that was passed to authorize.
 */
package com.ixdarix.knowchat.activity.guard;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方授权信息检查
 */
public class AuthHelper {

    /** 保存的授权可用于自动登录：会员ID存在且平台为 QQ 或微信 */
    public static boolean isAuthValid(String memberId, String userType) {
        // Both checks must pass. An empty member ID fails, and the type match is exact and
        // case-sensitive, so "qq", "Wechat" or a null type all return false.
        return StringUtils.isNotEmpty(memberId) && ("QQ".equals(userType) || "WeChat".equals(userType));
    }

    /**
     * 第三方授权过程回调（绑定 QQ、微信账号时使用）
     */
    public interface AuthStateListener {
        void onAuthStart();

        void onAuthEnd();

        void onAuthError(String platform, String errorMessage, Throwable throwable);

        void onAuthSuccess(String platform, String openId, String nickname, java.util.Map<String, String> otherCodeMap);

        void onAuthCancel();
    }

    /**
     * 发起授权：platform 为 "QQ" 或 "WeChat"，结果经 listener 返回
     */
    public static void authorize(android.app.Activity activity, String platform, AuthStateListener listener) {
        // Anything other than exactly "QQ" is authorized as WeChat, including null or a misspelled
        // name.
        com.umeng.socialize.bean.SHARE_MEDIA media = "QQ".equals(platform)
                ? com.umeng.socialize.bean.SHARE_MEDIA.QQ : com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
        com.umeng.socialize.UMShareAPI.get(activity).getPlatformInfo(activity, media, new PlatformAuthListener(platform, listener));
    }

    /** 把分享SDK的授权回调转给 AuthStateListener */
    static class PlatformAuthListener implements com.umeng.socialize.UMAuthListener {
        final String platform;
        final AuthStateListener listener;

        PlatformAuthListener(String platform, AuthStateListener listener) {
            this.platform = platform;
            this.listener = listener;
        }

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA media) {
            listener.onAuthStart();
        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA media, int action, java.util.Map<String, String> data) {
            listener.onAuthEnd();
            // onAuthEnd fires before onAuthSuccess. The open ID is read from the "uid" key and the
            // nickname from "name", and the whole SDK map is passed on as otherCodeMap.
            listener.onAuthSuccess(platform, data.get("uid"), data.get("name"), data);
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA media, int action, Throwable t) {
            listener.onAuthEnd();
            // The throwable's own message is not used as the text; a fixed failure text goes out
            // with the throwable, after onAuthEnd.
            listener.onAuthError(platform, "授权失败", t);
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA media, int action) {
            // Unlike completion and error, a cancel does not call onAuthEnd first.
            listener.onAuthCancel();
        }
    }
}
