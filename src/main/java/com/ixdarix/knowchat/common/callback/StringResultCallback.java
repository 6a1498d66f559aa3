/*
 * Single-method callback that hands back one string result.
 */
package com.ixdarix.knowchat.common.callback;

/**
 * 返回一个字符串结果的回调
 */
public interface StringResultCallback {
    void onResult(String result);
}
