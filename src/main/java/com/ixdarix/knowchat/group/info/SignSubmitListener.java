/*
 * Handles the server reply to a signature submission. It hides the loading view, parses the body
 * into SubmitStoryToPack, and acts only when both the flag and the text are present. A non-success
 * flag is shown as a toast. A success flag either closes the screen or, for some result/handType
 * pairs, only shows a reminder dialog.
 */
package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.network.topack.SubmitStoryToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class SignSubmitListener implements Response.Listener<String> {
    final PersonalSignAct activity;
    SignSubmitListener(PersonalSignAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String responseBody) {
        // Hidden before parsing, so a reply that fails the null checks still removes the loading
        // view but shows no message.
        activity.loadingView.setVisibility(View.GONE);
        SubmitStoryToPack toPack = SubmitStoryToPack.parse(responseBody);
        if(toPack != null && toPack.getReturnFlag()!=null && toPack.getReturnText()!=null){
            String returnFlag = toPack.getReturnFlag();
            String returnText = StringUtils.formatText(toPack.returnText);

            if ("#SUCCESS#".equals(returnFlag)){
                // Without a handType or a result, the success is treated as plain and the screen
                // closes.
                if(toPack.handType == null || toPack.result == null){
                    // 处理成功
                    activity.onSubmitSuccess();
                }else{
                    // A result of "0", or a result of "1" with handType "4", keeps the screen
                    // open. For example, result "1" with handType "2" falls to the last else
                    // branch and finishes.
                    if("0".equals(toPack.result)){
                        // 不处理,仅提示
                        if(StringUtils.isNotEmpty(toPack.rmdContent)){
                            ConfirmDialogs.create(activity.context, "提示", toPack.rmdContent).show();
                        }
                    }else if("1".equals(toPack.result) && "4".equals(toPack.handType)){
                        // 显示弹出框(提示)
                        if(StringUtils.isNotEmpty(toPack.rmdContent)){
                            ConfirmDialogs.create(activity.context, "提示", toPack.rmdContent).show();
                        }
                    }else{
                        // 处理成功
                        activity.onSubmitSuccess();
                    }
                }

            }else{
                ToastUtils.show(activity.context, returnText);
            }
        }
    }
}
