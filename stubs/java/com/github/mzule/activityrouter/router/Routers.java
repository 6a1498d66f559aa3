// Stand-in for ActivityRouter's Routers: opens "scheme://host/path?k=v" with the manifest activity whose @Router names host/path.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.HashMap;
import java.util.Map;

public final class Routers {
    /** Extra holding the full route string an activity was opened with. */
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KEY_RAW_URL";

    private static Map<String, Class<?>> routes;

    private Routers() {
    }

    /** Starts the activity routed by url, passing its query parameters as string extras; false if none matches. */
    public static boolean open(Context context, String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) return false;
        String path = (uri.getHost() + (uri.getPath() == null ? "" : uri.getPath())).replaceAll("^/+|/+$", "");
        Class<?> target = routes(context).get(path);
        if (target == null) return false;
        Intent intent = new Intent(context, target);
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        intent.putExtra(KEY_RAW_URL, url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Reads @Router from every activity the app's manifest declares, once. */
    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (routes != null) return routes;
        Map<String, Class<?>> found = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = info.activities == null ? new ActivityInfo[0] : info.activities;
            for (ActivityInfo activity : activities) {
                try {
                    Class<?> cls = Class.forName(activity.name, false, context.getClassLoader());
                    Router router = cls.getAnnotation(Router.class);
                    if (router == null) continue;
                    for (String p : router.value()) found.put(p.replaceAll("^/+|/+$", ""), cls);
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here: it cannot be routed to
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return found;
        }
        routes = found;
        return routes;
    }
}
