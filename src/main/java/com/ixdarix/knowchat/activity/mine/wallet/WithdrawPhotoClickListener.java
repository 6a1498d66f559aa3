/*
 * Click handler that forwards every click to requestCameraAndTakePicture on the activity held by
 * the owning check listener; the clicked view is ignored.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

/**
 * <b>功能描述：</b>提现资格通过后“立即自拍”：申请相机权限后拍照   <br>
 */
class WithdrawPhotoClickListener implements View.OnClickListener {
    final WithdrawCheckListener owner;

    WithdrawPhotoClickListener(WithdrawCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.requestCameraAndTakePicture();
    }
}
