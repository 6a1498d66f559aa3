/*
 * Reports whether the Shanyan authorization page could be opened. The outcome goes to
 * EventTracker, and code 1000 leaves the page showing. Any other code hides the loading view,
 * shows a toast and opens the phone-and-password login screen.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.group.login.password.PasswordLoginActivity;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 一键登录授权页是否拉起。1000 为成功；拉不起（如无 SIM 卡）时改用手机号密码登录
 */
class ShanyanSuccessCallback implements OpenLoginAuthListener {
    final FastLoginFragment fragment;

    ShanyanSuccessCallback(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        // Tracking comes before the branch, so success and failure are both recorded.
        EventTracker.trackShanYanAuth(code == 1000);
        if (code == 1000) {
            return;
        }
        fragment.progressView.setVisibility(View.GONE);
        // The toast and the screen switch need an attached activity; the loading view is hidden in
        // either case.
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), "无法获取本机号码，请使用手机号登录");
            PasswordLoginActivity.start(fragment.getActivity());
        }
    }
}
