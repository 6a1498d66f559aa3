// Stand-in for the IM and call service's AbortableFuture: a request under way that can be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
