/*
 * DefaultRetryPolicy that also keeps its three constructor arguments in public final fields, so
 * the configured timeout, retry count and backoff multiplier can be read back.
 */
package com.ixdarix.knowchat.request;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求超时与重试设置
 */
public class RequestRetryPolicy extends DefaultRetryPolicy {

    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public RequestRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
