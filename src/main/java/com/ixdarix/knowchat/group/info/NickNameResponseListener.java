/*
 * Parses the server reply to a nickname change into a NickNamePack and routes it by result code.
 * On success, the reply either clears the input and shows a notice dialog or calls onSaveSuccess.
 * An auth-forbid code shows the activity's error dialog, a nickname error shows a titled dialog,
 * and other failures show a toast. A reply that does not parse, or that lacks a result code or
 * message, falls back to a generic failure toast.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.entity.NickNamePack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class NickNameResponseListener implements Response.Listener<String> {
    final ResetNickNameAct activity;

    NickNameResponseListener(ResetNickNameAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        NickNamePack pack = NickNamePack.parse(response);
        // Both resultCode and message must be present, because every branch below either compares
        // the code or decodes the message.
        if (pack != null && pack.resultCode != null && pack.message != null) {
            String resultCode = pack.resultCode;
            if ("#SUCCESS#".equals(resultCode)) {
                // If type or status is missing, the reply counts as a plain success and the
                // nickname is treated as saved.
                if (pack.type != null && pack.status != null) {
                    String code = pack.status;
                    // Status "0", or status "1" with type "4", clears the nickname field instead
                    // of saving. The dialog appears only when the decoded message is non-empty,
                    // but its body is pack.notice.
                    if ("0".equals(code)) {
                        activity.nickInput.setText("");
                        String confirm = StringUtils.decode(pack.message);
                        if (StringUtils.isNotEmpty(confirm)) {
                            ConfirmDialogs.create(activity.context, "提示", pack.notice).show();
                        }
                    } else if ("1".equals(code) && "4".equals(pack.type)) {
                        activity.nickInput.setText("");
                        String confirm = StringUtils.decode(pack.message);
                        if (StringUtils.isNotEmpty(confirm)) {
                            ConfirmDialogs.create(activity.context, "提示", pack.notice).show();
                        }
                    } else {
                        activity.onSaveSuccess();
                    }
                } else {
                    activity.onSaveSuccess();
                }
            } else if ("#FAILURE#$Auth_Forbid$".equals(resultCode)) {
                activity.showErrorDialog(StringUtils.decode(pack.message));
            } else {
                // The decoded message becomes either the dialog body or the toast text, depending
                // on the code.
                String msg = StringUtils.decode(pack.message);
                // This is a substring match, so any failure code containing NickName_Error takes
                // this branch, whatever its prefix.
                if (resultCode.contains("NickName_Error")) {
                    activity.showDialog("昵称提交失败", msg);
                } else if ("#FAILURE#$Parameter_Error$".equals(resultCode) || "#FAILURE#$System_Error$".equals(resultCode)) {
                    ToastUtils.show(activity.context, msg);
                } else {
                    ToastUtils.show(activity.context, msg);
                }
            }
        } else {
            ToastUtils.show(activity.context, "昵称修改失败");
        }
    }
}
