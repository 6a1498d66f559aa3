// Stand-in for the IM and call service's RequestCallback: the result of a request (success, failure code, or exception).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
