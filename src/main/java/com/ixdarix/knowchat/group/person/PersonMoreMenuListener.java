/*
 * Routes actions from the person home more-menu dialog to the fragment: follow toggling, blacklist
 * confirmation, remark editing and complaint reporting. Remark editing is gated twice: first by
 * pendingFlag, which VipStateResponseListener sets from the SVIP state, then by the following
 * flag.
 */
package com.ixdarix.knowchat.group.person;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.complain.ComplainType;
import com.ixdarix.knowchat.group.remarkname.RemarkNameDialog;
import com.ixdarix.knowchat.group.vip.SVipPayPackageDialogActivity;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.dialog.PersonHomeMoreDialog;

class PersonMoreMenuListener implements PersonHomeMoreDialog.PersonHomeMoreListener {
    final PersonHomeFragment fragment;
    PersonMoreMenuListener(PersonHomeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onFollow(boolean isAdd) {
        // A true isAdd sends the unfollow request, and false sends the follow request.
        if (isAdd) {
            fragment.cancelAttentionRequest();
        } else {
            fragment.sendAttentionRequest();
        }
    }

    @Override
    public void onBlacklist(boolean isAdd) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(fragment.getActivity());
        // The message and the button label both depend on isAdd. The dialog is set not cancelable,
        // and toggleBlacklist runs only from the positive button, which also dismisses the dialog.
        builder.builder()
                .setCancelable(false)
                .setMessage(isAdd ? "是否确定将TA移出黑名单" : "加入黑名单后，TA将不能对你进行关注、通话、" +
                        "私信、评论、赞、打赏等操作")
                .setNegativeButton(null, null)
                .setPositiveButton(isAdd ? "移出黑名单" : "加入黑名单", view -> {
                    fragment.toggleBlacklist();
                    builder.dismiss();
                })
                .show();
    }

    @Override
    public void onRemark() {
        // Without pendingFlag, the menu closes and the SVIP purchase screen opens with code 12
        // instead of the remark dialog.
        if (fragment.pendingFlag) {
            if (!fragment.isAttention) {
                // When not following, the user only gets a toast, and the menu stays open.
                ToastUtils.show(MyApplication.getInstance(), "请先关注");
                return;
            }
            fragment.blacklistDialog.dismiss();
            EventTracker.trackChangeMark(true);

            // The dialog starts with the stored remark name, and its confirm callback reaches
            // modifyRemarkName through RemarkNameListener.
            String beMemberRemarkName = fragment.remarkNameDao.getRemarkName(fragment.memberId);
            final RemarkNameDialog dialog = new RemarkNameDialog(fragment.getActivity(),
                    beMemberRemarkName, new RemarkNameListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            fragment.blacklistDialog.dismiss();
            EventTracker.trackChangeMark(false);
            SVipPayPackageDialogActivity.start(fragment.getActivity(), 12);
        }
    }

    @Override
    public void onComplaint() {
        NormalComplainBean mNormalComplainBean = new NormalComplainBean();
        mNormalComplainBean.setMemberId(fragment.myMemberId);
        mNormalComplainBean.setBeInformer(fragment.memberId);
        // The member id and the reporter id are both the current user's id; the reported member is
        // the profile owner.
        mNormalComplainBean.setReportId(fragment.myMemberId);//投诉人id——我的id
        ComplainActivity.start(fragment.context, "type_normal_complain",
                ComplainType.PERSON_HOME, mNormalComplainBean);
    }
}
