/*
 * Volley string request for logged-in calls. The constructor appends CheckCode and DataType to the
 * URL, getBody encrypts the body with the session secret key, and parseNetworkResponse decrypts
 * the reply with the same key. The check code is read from UserManager when the request is built,
 * but the secret key is read again each time the body is encrypted and each time a reply is
 * decrypted.
 */
package com.ixdarix.knowchat.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后的请求：报文用会话密钥加密，可指定重试策略
 */
public class HttpRequest extends StringRequest {

    private String requestBody;

    public HttpRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        // The default policy is a 10 s timeout with zero retries.
        this(method, url, listener, errorListener,
                new RequestRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public HttpRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, RequestRetryPolicy retryPolicy) {
        // The parameters are joined with "&", so url must already contain a query string. The 0x01
        // literal is concatenated as the decimal text 1.
        super(method, url + "&CheckCode=" + UserManager.getCheckCode() + ";6.00.1.0;android;103;0" + "&DataType=" + 0x01,
                listener, errorListener);
        // A null policy falls back to the same 10 s, no-retry default.
        setRetryPolicy(retryPolicy != null ? retryPolicy
                : new RequestRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * setRequestXml and setBody both just call setRequestBody, so whichever is called last sets
     * the body.
     */
    public void setRequestXml(String xml) {
        setRequestBody(xml);
    }

    public void setBody(String body) {
        setRequestBody(body);
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> map = new HashMap<String, String>();
        // Replaces Volley's default headers entirely with one header that asks the server to close
        // the connection after replying.
        map.put("connection", "close");
        return map;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Wrapping a failure in AuthFailureError lets Volley report it through the error
            // listener.
            return CryptoUtils.encrypt(requestBody, UserManager.getSecretKey()).getBytes();
        } catch (Exception e) {
            throw new AuthFailureError("Unable to encrypt request body", e);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result;
        try {
            result = CryptoUtils.decrypt(new String(response.data, "utf-8"), UserManager.getSecretKey());
        } catch (Exception e) {
            // When decryption throws, the raw bytes are delivered unchanged, so the listener can
            // receive text that was never decrypted.
            result = new String(response.data);
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }
}
