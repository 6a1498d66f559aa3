/*
 * Posts an XML body to a port URL through the shared request queue and hands the raw response
 * string to the listener. The error callback is empty, so on failure the listener is never called.
 */
package com.ixdarix.knowchat.entity.config;

import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * 单值查询：应答正文即为所查的值（如余额）；失败时不回调
 */
public class ValueRequest {

    public interface OnResponseListener {
        void onResponse(String response);
    }

    /** 向端口发送报文，应答交给监听 */
    public static void send(String url, String xml, OnResponseListener listener) {
        HttpRequest request = new HttpRequest(1, url, listener::onResponse, error -> { }, null);
        request.setBody(xml);
        RequestManager.getInstance().add(request);
    }
}
