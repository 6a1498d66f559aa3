/*
 * Thin wrapper over one Glide RequestManager. The load methods return request builders that the
 * caller finishes, for example with into(). The lifecycle and pause methods forward straight to
 * the manager.
 */
package com.ixdarix.knowchat.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 一个页面的图片请求（包装 Glide 的 RequestManager）：load 得到 RequestBuilder，
 * 列表滚动时可暂停、恢复请求
 */
public class ImageRequestManager {

    private final RequestManager manager;

    /**
     * Package-private, so only code in this package, such as ImageLoader, creates instances.
     */
    ImageRequestManager(RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder<Drawable> load(String url) {
        return manager.load(url);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return manager.load(uri);
    }

    /**
     * The boxed Integer selects Glide's resource-id overload.
     */
    public RequestBuilder<Drawable> load(@DrawableRes Integer resId) {
        return manager.load(resId);
    }

    /**
     * Starts a Bitmap request; call load on the returned builder.
     */
    public RequestBuilder<Bitmap> asBitmap() {
        return manager.asBitmap();
    }

    public void pauseRequests() {
        manager.pauseRequests();
    }

    public void resumeRequests() {
        manager.resumeRequests();
    }

    /** 页面可见时恢复请求 */
    public void onStart() {
        manager.onStart();
    }

    /** 页面不可见时暂停请求 */
    public void onStop() {
        manager.onStop();
    }

    /** 页面关闭前取消全部进行中的请求（页面已销毁时 ImageLoader 给的 release 不做事） */
    public void release() {
        // Unlike pauseRequests, pauseAllRequests also clears the resources of loads that have
        // already completed.
        manager.pauseAllRequests();
    }
}
