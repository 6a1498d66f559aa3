/*
 * Redeclares onSuccess as abstract, so every subclass must implement it while inheriting the rest
 * of SimpleCallback.
 */
package com.ixdarix.knowchat.common.callback;

import com.ixdarix.knowchat.common.rx.SimpleCallback;

/**
 * 点击等事件的结果回调：子类只需实现 onSuccess
 */
public abstract class ResultCallback<T> extends SimpleCallback<T> {

    @Override
    public abstract void onSuccess(T value);
}
