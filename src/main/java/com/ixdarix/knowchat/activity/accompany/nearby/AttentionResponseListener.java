/*
 * Handles the server reply to a follow request made from the dynamic detail screen. onResponse
 * casts the raw reply to a JSON string and passes it to handleResponse, which first runs the base
 * class handling and then parses the reply itself. From the return flag it shows a limit dialog, a
 * membership dialog or a toast, and sets whether the follow button is shown. Any result that is
 * not a success is also sent to event tracking.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 关注响应监听器
 */
class AttentionResponseListener extends BaseNetworkListener {
    final DynamicDetailActivity activity;
    final String userId;
    final TextView attentionButton;

    AttentionResponseListener(DynamicDetailActivity activity, Class pack, String errMessage, String userId, TextView attentionButton) {
        super(pack, errMessage);
        this.activity = activity;
        this.userId = userId;
        this.attentionButton = attentionButton;
    }

    @Override
    public void onSuccess(BasicToPack responsePack) {
        MemberAttentionIncreaseToPack attentionResult = (MemberAttentionIncreaseToPack) responsePack;
        onAttentionResult(attentionResult);
    }

    /**
     * Has no body here, so the cast pack passed in by onSuccess has no effect; the visible work
     * happens in handleResponse.
     */
    public void onAttentionResult(MemberAttentionIncreaseToPack attentionResult) {
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a String, or this cast throws.
        String json = (String) response;
        handleResponse(json);
    }

    @Override
    public void handleResponse(String json) {
        // The base class handling runs first, before this listener parses the same JSON again for
        // its own UI work.
        super.handleResponse(json);

        MemberAttentionIncreaseToPack memberAttentionIncreaseToPack = MemberAttentionIncreaseToPack.parse(json);
        // When parsing fails or returnText is empty, the whole block is skipped and the button and
        // dialogs are left as they were.
        if (memberAttentionIncreaseToPack != null && StringUtils.isNotEmpty(memberAttentionIncreaseToPack.returnText)) {
            String returnFlag = memberAttentionIncreaseToPack.returnFlag;
            String msg = StringUtils.formatText(memberAttentionIncreaseToPack.returnText);

            String attentionStr = memberAttentionIncreaseToPack.getAttentionRemark();
            String tip = msg + "\n\n" + attentionStr;
            // The two exact flags are checked before the general "#FAILURE#" prefix, so they get
            // their own dialogs and not a toast; for example "#FAILURE#$OverCount$" opens the
            // limit dialog.
            if (returnFlag.equals("#FAILURE#$OverCount$")) {
                // The dialog is kept on the activity's field, so the screen holds the reference to
                // the dialog now showing.
                activity.overCountDialog = ConfirmDialogs.createOverCountDialog(activity.context, "关注失败", tip);
                activity.overCountDialog.show();
            } else if (returnFlag.equals("#FAILURE#$Goto_SVip$")) {
                activity.svipDialog = ConfirmDialogs.createSvipDialog(activity.context, "关注失败", tip);
                activity.svipDialog.show();
            } else if (returnFlag.startsWith("#FAILURE#")) {
                ToastUtils.show(activity.context, msg);
            }

            //如果是本人，隐藏关注按钮
            if (UserManager.getMemberId().equals(userId)) {
                attentionButton.setVisibility(View.GONE);
            } else {
                if (returnFlag.startsWith("#SUCCESS#")) {
                    attentionButton.setVisibility(View.GONE);
                } else {
                    attentionButton.setVisibility(View.VISIBLE);
                }
            }

            // Every reply that does not start with "#SUCCESS#" is tracked with its formatted
            // message, including failures that were already shown as a dialog or toast.
            if (!returnFlag.startsWith("#SUCCESS#")) {
                EventTracker.trackFollow(msg);
            }
        }
    }
}
