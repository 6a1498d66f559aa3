/*
 * Parses the identity submission reply and routes it by result code: the bare success code closes
 * the screen with RESULT_OK, a parameter error opens a dialog, and every other case shows the
 * server message as a toast.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.identity.IdentityAuthEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class IdentityAuthResponseListener implements Response.Listener<String>{
     final IdentityAuthenVerifyActivity activity;

    IdentityAuthResponseListener(IdentityAuthenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        IdentityAuthEntity anchorsEntity = IdentityAuthEntity.parse(response);
        if (anchorsEntity != null) {
            String errorCode = anchorsEntity.code;
            String message = StringUtils.formatMessage(anchorsEntity.message);
            // A code that begins with the success marker but has more after it only shows the
            // message; only the bare marker counts as submitted.
            if (errorCode.startsWith("#SUCCESS#")) {
                if ("#SUCCESS#".equals(errorCode)) {// 提交成功
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.show(activity.context,message);
                }
            } else if (anchorsEntity.paramErrorCode.equals(errorCode)) {
                activity.showErrorDialog(message);
            } else if (anchorsEntity.userNotExistCode.equals(errorCode)) {
                ToastUtils.show(activity.context,message);
            } else if (anchorsEntity.dbErrorCode.equals(errorCode)) {
                ToastUtils.show(activity.context,message);
            } else {
                ToastUtils.show(activity.context,message);
            }
        } else {
            // Reached when parsing yields null; a generic busy message is shown instead of a
            // server one.
            ToastUtils.show(activity.context,R.string.kc_response_server_busy);
        }
        // Runs on every path, including after finish, so the ring clears and submit can be pressed
        // again.
        activity.progressRing.setVisibility(View.GONE);
        activity.submitView.setClickable(true);
    }
}
