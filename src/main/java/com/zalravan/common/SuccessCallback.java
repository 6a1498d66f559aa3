/*
 * Callback that VideoCallingFragment.applyEffect invokes after it updates the face tip.
 */
package com.zalravan.common;

/**
 * 通话界面操作（贴纸、美颜）完成回调
 */
public interface SuccessCallback {
    void onSuccess();
}
