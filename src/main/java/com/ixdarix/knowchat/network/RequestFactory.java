/*
 * Builds a POST HttpRequest whose body is the given XML, with one listener handling both reply and
 * error and the retry policy passed to the constructor.
 */
package com.ixdarix.knowchat.network;

import com.android.volley.Request;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestRetryPolicy;

/**
 * 构造登录后的请求（会话密钥加密），应答与错误都交给同一个监听器；调用方负责加入队列
 */
public class RequestFactory {

    @SuppressWarnings("unchecked")
    public static Request newRequest(String url, String xml, BaseNetworkListener listener, RequestRetryPolicy retryPolicy) {
        HttpRequest request = new HttpRequest(Request.Method.POST, url, listener, listener, retryPolicy);
        request.setRequestXml(xml);
        return request;
    }
}
