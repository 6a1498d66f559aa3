/*
 * An RxJava Observer of any value whose four callbacks are all empty, so an error reaching it is
 * dropped unless a subclass overrides `onError`.
 */
package com.ixdarix.knowchat.common.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer 的空实现，子类只覆写需要的回调
 */
public class SimpleCallback implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
