// Stand-in for the call service's AVChatCallback: the result of a call request (success, failure code, or exception), on the main looper.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
