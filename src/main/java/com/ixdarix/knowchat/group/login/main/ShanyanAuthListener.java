/*
 * Receives action events from the Shanyan one-key authorization page, such as tapping the login
 * button or ticking the agreement box, and only writes them to the debug log.
 */
package com.ixdarix.knowchat.group.login.main;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.ixdarix.knowchat.utils.LogUtil;

/**
 * 一键登录授权页上的操作（点击登录按钮、勾选协议等），只做记录
 */
class ShanyanAuthListener implements ActionListener {
    final FastLoginFragment fragment;

    ShanyanAuthListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ActionListner(int type, int code, String message) {
        // Type, code and message are logged as they arrive, with no branching on their values.
        LogUtil.d("shanyan action type=" + type + " code=" + code + " " + message);
    }
}
