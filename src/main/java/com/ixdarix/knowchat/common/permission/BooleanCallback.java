/*
 * Turns an Observer<Boolean> stream into a single yes or no through `onResult`, which by default
 * forwards to `onPermissionResult`. A subclass that overrides `onResult` without calling super
 * therefore never reaches `onPermissionResult`.
 */
package com.ixdarix.knowchat.common.permission;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 权限申请等只有一个是否结果的回调（RxJava Observer&lt;Boolean&gt;）：收到结果时调用 onResult，
 * 出错按 false 处理。子类覆盖 onResult 或 onPermissionResult 之一
 */
public abstract class BooleanCallback implements Observer<Boolean> {

    public void onResult(boolean result) {
        onPermissionResult(result);
    }

    public void onPermissionResult(boolean granted) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean result) {
        // A null value counts as false, which also avoids an unboxing exception.
        onResult(result != null && result);
    }

    @Override
    public void onError(Throwable throwable) {
        // Any error is reported as false, so callers cannot tell a denial from a failure.
        onResult(false);
    }

    @Override
    public void onComplete() {
    }
}
