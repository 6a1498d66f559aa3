/*
 * Single callback with no arguments, invoked when a dialog closes.
 */
package com.ixdarix.knowchat.group.provide;

/**
 * 弹窗关闭回调
 */
public interface DismissCallback {
    void onDismiss();
}
