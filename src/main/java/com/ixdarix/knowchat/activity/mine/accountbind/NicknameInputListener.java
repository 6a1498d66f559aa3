/*
 * Checks the nickname confirmed in the dialog. An empty value shows a toast and sends nothing;
 * otherwise the activity's cancelAccountWithNickname is called. The activity is reached through
 * the owning NicknameClickListener.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.dialog.NicknameInputDialog;

/**
 * 昵称输入监听器---用于验证昵称并发起注销任务
 */
class NicknameInputListener implements NicknameInputDialog.OnNicknameConfirmListener {
    final NicknameClickListener owner;

    NicknameInputListener(NicknameClickListener owner) {
        this.owner = owner;
    }

    /**
     * 用户有效注销请求回调
     *
     * @param nickname 用户昵称
     */
    @Override
    public void onConfirm(String nickname) {
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.show(owner.activity.context, "昵称不能为空");
        } else {
            // The dialog is not dismissed here; CancelAccountResponseListener dismisses it only
            // when cancellation succeeds.
            owner.activity.cancelAccountWithNickname(nickname);
        }
    }
}
