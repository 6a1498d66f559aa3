package com.ixdarix.knowchat.network;

import com.android.volley.Request;
import com.ixdarix.knowchat.request.FixedKeyRequest;
import com.ixdarix.knowchat.request.RequestRetryPolicy;

/**
 * 构造登录前（未取得会话密钥时）的请求：报文用固定密钥加密，应答交给同一个监听器
 */
public class RequestSender {

    /**
     * Only builds the request; the caller adds it to the queue. A null retryPolicy keeps
     * FixedKeyRequest's default (10 s, no retry).
     */
    @SuppressWarnings("unchecked")
    public static Request send(String url, String xml, BaseNetworkListener listener, RequestRetryPolicy retryPolicy) {
        FixedKeyRequest request = new FixedKeyRequest(Request.Method.POST, url, listener, listener);
        request.setBody(xml);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }
}
