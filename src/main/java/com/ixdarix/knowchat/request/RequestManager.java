/*
 * Lazily builds one started RequestQueue, with a disk cache in the app's cache directory and a
 * HurlStack network. Every add variant ends in requestQueue.add. The tagged variants set the tag
 * first, so cancelAll(tag) can drop a screen's pending requests together.
 */
package com.ixdarix.knowchat.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 全局请求队列
 */
public class RequestManager {

    private static RequestManager instance;
    private final RequestQueue requestQueue;

    private RequestManager() {
        // MyApplication.getContext() must already be available on the first getInstance call.
        requestQueue = new RequestQueue(new DiskBasedCache(MyApplication.getContext().getCacheDir()),
                new BasicNetwork(new HurlStack()));
        // Volley dispatches nothing until start() is called.
        requestQueue.start();
    }

    /**
     * synchronized so that two threads calling at once cannot each build and start their own
     * queue.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void add(Request<?> request) {
        requestQueue.add(request);
    }

    /** tag 用于 cancelAll 取消 */
    public void add(Request<?> request, Object tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * addWithTag and addRequest(request, tag) are aliases of add(request, tag), and enqueue,
     * addRequest(request) and addUntagged are aliases of add(request).
     */
    public void addWithTag(Request<?> request, Object tag) {
        add(request, tag);
    }

    public void addRequest(Request<?> request, Object tag) {
        add(request, tag);
    }

    public void enqueue(Request<?> request) {
        add(request);
    }

    public void addRequest(Request<?> request) {
        add(request);
    }

    /** 不带 tag，页面关闭时不随之取消（如后台发布） */
    public void addUntagged(Request<?> request) {
        add(request);
    }

    public void cancelAll(Object tag) {
        // Volley's cancelAll(Object) throws IllegalArgumentException for a null tag, and requests
        // without a tag are never matched.
        requestQueue.cancelAll(tag);
    }
}
