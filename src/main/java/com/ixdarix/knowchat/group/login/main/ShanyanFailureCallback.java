/*
 * Handles the Shanyan one-key login result. For code 1000 it reads the token from the JSON result
 * and starts the phone quick login with it. Any other code, a parse error or an empty token only
 * hides the loading view.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.ixdarix.knowchat.utils.LogUtil;

import org.json.JSONObject;

/**
 * 一键登录结果：1000 时取出 token 发起手机号快捷登录；其他（用户取消或失败）只收起加载
 */
class ShanyanFailureCallback implements OneKeyLoginListener {
    final FastLoginFragment fragment;

    ShanyanFailureCallback(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        // Starting from an empty token lets one length check cover a code other than 1000,
        // unparsable JSON and a missing "token" key, because optString returns an empty string for
        // an absent key.
        String token = "";
        if (code == 1000) {
            try {
                token = new JSONObject(result).optString("token");
            } catch (Exception e) {
                LogUtil.d("shanyan result: " + result);
            }
        }
        if (token.length() > 0) {
            FastLoginFragment.startPhoneLogin(fragment, token);
        } else {
            fragment.progressView.setVisibility(View.GONE);
        }
    }
}
