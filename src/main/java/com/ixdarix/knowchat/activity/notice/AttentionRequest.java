/*
 * Handles the server's reply to a follow request made from the person notice screen. The parsed
 * reply's flag decides the outcome. Success swaps the follow button to the finished icon and
 * schedules a hider for one second later. Specific failure flags show a tip dialog, a warning
 * dialog or a toast, and every failure is tracked. The typed onSuccess path instead reloads the
 * relation status.
 */
package com.ixdarix.knowchat.activity.notice;

import androidx.core.content.ContextCompat;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 关注请求监听
 */

class AttentionRequest extends BaseNetworkListener {

    final NoticePersonActivity activity;

    AttentionRequest(NoticePersonActivity activity, Class resultClass, String url) {
        super(resultClass, url);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BasicToPack result) {
        handleAttentionPack((MemberAttentionIncreaseToPack) result);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    /**
     * Reloads the relation only when the pack reports success, so the screen shows the new follow
     * state; an unsuccessful pack changes nothing.
     */
    public void handleAttentionPack(MemberAttentionIncreaseToPack result) {
        if (result.success()) {
            activity.loadRelationStatus();
        }
    }

    @Override
    public void handleResponse(String url) {
        super.handleResponse(url);
        // A null parse result, or a reply with empty return text, leaves the screen untouched.
        final MemberAttentionIncreaseToPack result = MemberAttentionIncreaseToPack.parse(url);

        if (null != result) {
            if (StringUtils.isNotEmpty(result.returnText)) {
                final String flag = result.returnFlag;
                final String tips = StringUtils.nullToEmpty(result.returnText);

                // The dialog body is the server text and the pack's remark, with a blank line
                // between them.
                String messages = tips + "\n\n" + result.getAttentionRemark();
                if (flag.startsWith("#SUCCESS#")) {
                    activity.attentionView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(activity.context, R.drawable.ic_person_home_attention_finish), null, null, null);

                    // The finished icon stays for 1000 ms before the hider hides the button and
                    // restores its add icon.
                    activity.handler.postDelayed(new AttentionSuccessHider(this), 1000);

                } else {
                    // Exact flags are checked before the generic prefix, so an over-count or
                    // upgrade failure shows a dialog instead of a toast.
                    if (flag.equals("#FAILURE#$OverCount$")) {
                        activity.tipDialog = ConfirmDialogs.createTipDialog(activity.context, "关注失败", messages);
                        activity.tipDialog.show();
                    } else if (flag.equals("#FAILURE#$Goto_SVip$")) {
                        activity.warningDialog = ConfirmDialogs.createWarningDialog(activity.context, "关注失败", messages);
                        activity.warningDialog.show();
                    } else if (flag.startsWith("#FAILURE#")) {
                        ToastUtils.show(activity, tips);
                    }
                    EventTracker.trackFollow(tips);
                }
            }
        }
    }
}
