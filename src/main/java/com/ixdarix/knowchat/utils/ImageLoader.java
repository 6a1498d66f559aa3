/*
 * Wraps Glide request managers bound to an Activity, a Fragment or the application in
 * ImageRequestManager objects.
 */
package com.ixdarix.knowchat.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口（Glide）：按页面取得跟随其生命周期的 ImageRequestManager
 */
public class ImageLoader {

    /**
     * Context 为 Activity 时跟随该 Activity，否则跟随应用。已销毁的 Activity 的请求已随它清掉：
     * 之后的加载交给应用，release 不动应用的请求
     */
    public static ImageRequestManager with(Context context) {
        // Glide rejects a destroyed Activity, so loads fall back to the application context. The
        // empty release stops a closing page from pausing requests that belong to the whole app.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return new ImageRequestManager(Glide.with(context.getApplicationContext())) {
                @Override
                public void release() {
                }
            };
        }
        return new ImageRequestManager(Glide.with(context));
    }

    /** 跟随 Fragment 的生命周期 */
    public static ImageRequestManager with(Fragment fragment) {
        // Glide needs the Fragment to be attached here; unlike the Context overload, this one has
        // no fallback.
        return new ImageRequestManager(Glide.with(fragment));
    }
}
