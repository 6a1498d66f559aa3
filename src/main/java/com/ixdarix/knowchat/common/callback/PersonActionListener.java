/*
 * Callback for a dialog's action button, used by CommonDialogs.
 */
package com.ixdarix.knowchat.common.callback;

/**
 * 对话框里的操作按钮被点
 */
public interface PersonActionListener {

    void onAction();
}
