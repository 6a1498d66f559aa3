package com.ixdarix.knowchat.common.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty defaults, so a subclass overrides only the events it needs.
 */
public class SimpleCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    /** 收到一个值（onNext 默认交给此处） */
    public void onSuccess(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
