/*
 * Parses the raw follow-request response and updates the person home fragment. On success it sets
 * the following flag, shows the finished icon and schedules AttentionHideRunnable to hide the
 * button after 500 ms. On failure it chooses a dialog or a toast by the exact return flag.
 */
package com.ixdarix.knowchat.group.person;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class AttentionResponseListener implements Response.Listener<String> {
    final PersonHomeFragment fragment;
    AttentionResponseListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onResponse(String response) {
        handleAttentionResult(response);
    }

    public void handleAttentionResult(String response) {
        MemberAttentionIncreaseToPack toPack = MemberAttentionIncreaseToPack.parse(response);
        // A response that fails to parse, or lacks a flag or a parsed tip, is dropped with no UI
        // change.
        if (toPack == null) return;
        String flag = toPack.returnFlag;
        String msg = StringUtils.parseReturnTip(toPack.returnText);
        if (flag == null || msg == null) return;
        // Only the exact flag #SUCCESS# counts as success. Any other flag goes to the failure
        // branch.
        if ("#SUCCESS#".equals(toPack.returnFlag)) {
            fragment.isAttention = true;
            ToastUtils.show(fragment.context, "关注成功");
            fragment.tvAttention.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(fragment.context,
                            R.drawable.ic_person_home_attention_finish),
                    null, null, null);
            // With no handler, the button keeps the finished icon and stays visible.
            if (fragment.handler != null) {
                fragment.handler.postDelayed(new AttentionHideRunnable(this), 500);
            }
            if (fragment.blacklistDialog != null) {
                fragment.blacklistDialog.setFollowing(true);
            }
        } else {
            EventTracker.trackFollow(msg);
            msg = msg + "\n\n" + toPack.getAttentionRemark();
            if (toPack.returnFlag.equals("#FAILURE#$OverCount$")) {
                ConfirmDialogs.createNoticeDialog(fragment.getActivity(), "关注失败", msg).show();
            } else if (toPack.returnFlag.equals("#FAILURE#$Goto_SVip$")) {
                ConfirmDialogs.createSvipGuideDialog(fragment.getActivity(), "关注失败", msg).show();
            } else {
                String text = StringUtils.parseReturnMessage(toPack.returnText);
                LocalBroadcastSender.sendAttentionChanged(toPack.getBeMemberID(), toPack.getAttentionRelation());
                ToastUtils.show(fragment.context, text);
                fragment.updateAttentionButton(false);
            }
        }
    }
}
