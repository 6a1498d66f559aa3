/*
 * Opens a chat with the given account number through an external chat app's URL scheme. It first
 * checks with isAppInstalled that the app's package exists; if not, it shows a toast instead.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * QQ聊天打开工具类
 */
public class QqHelper {
    /**
     *  open a qq chat interface
     */
    public static void openQqChat(Context context, String qq) {
        if (QqHelper.isAppInstalled(context, "com.tencent.mobileqq")) {

            // 以下url中，uin为需要打开的会话qq号码
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, "本机未安装QQ应用");
        }

    }

    /**
     * check if some app has been installed
     */
    public static boolean isAppInstalled(Context context, String uri) {
        // A null or empty package name returns false without querying PackageManager.
        if (null == uri || "".equals(uri)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // This call is used only for its exception: a missing package throws
            // NameNotFoundException, which is read as "not installed".
            pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
