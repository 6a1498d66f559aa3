/*
 * Adds only a constructor that forwards to HttpRequest's policy-taking constructor. JSON bodies
 * therefore get the same URL parameters, encryption and decryption.
 */
package com.ixdarix.knowchat.request;

import com.android.volley.Response;

/**
 * 报文为 JSON 的登录后请求：与 HttpRequest 相同，用会话密钥加密
 */
public class JsonRequest extends HttpRequest {

    public JsonRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, RequestRetryPolicy retryPolicy) {
        super(method, url, listener, errorListener, retryPolicy);
    }
}
