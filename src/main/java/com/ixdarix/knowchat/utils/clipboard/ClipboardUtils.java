/*
 * Opens a route string from the server, or copies text to the clipboard. handle tries three
 * targets in order: addresses starting with "http" go to the in-app browser, then the router
 * library, then a view intent restricted to this app's own package; a route none of them accepts
 * is silently ignored.
 */
package com.ixdarix.knowchat.utils.clipboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 打开服务器下发的路由：网页地址用应用内浏览器打开，应用内路由（knowchat://...）打开以 @Router 登记的页面
 */
public class ClipboardUtils {

    public static void handle(Context context, String route) {
        if (context == null || StringUtils.isEmpty(route)) {
            return;
        }
        // The prefix test also accepts "https".
        if (route.startsWith("http")) {
            BaseBrowserH5Activity.start(context, route);
            return;
        }
        // Routers.open returns true when a registered route matched; only then is the fallback
        // intent skipped.
        if (Routers.open(context, route)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking for a matching activity first avoids ActivityNotFoundException when no page in
        // this package handles the URI.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** 复制文字到剪贴板并提示 */
    public static void copy(Context context, String text) {
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        com.ixdarix.knowchat.utils.ToastUtils.show(context, "已复制");
    }
}
