// Stand-in for the IM and call service's InvocationFuture: a request under way, whose result goes to the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
