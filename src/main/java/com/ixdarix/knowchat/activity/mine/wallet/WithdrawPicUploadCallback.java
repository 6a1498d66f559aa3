/*
 * Connects the picture helper to the withdraw upload step. When a picture is taken, it opens
 * WithdrawUploadPicActivity with the photo path plus the activity's cert image URL, card number,
 * account name and amount. When taking fails, it toasts the helper's reason.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.content.Intent;

import com.ixdarix.knowchat.utils.PictureHelper;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

/**
 * <b>功能描述：</b>上传提现自拍照片，或上传真实照片    <br>
 *
 */

class WithdrawPicUploadCallback extends PictureHelper.PictureCallback {
    final WeiXinWithdrawActivity activity;

    WithdrawPicUploadCallback(WeiXinWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(File tackPic) {
        super.onPictureTaken(tackPic);

        Intent intent = new Intent(activity, WithdrawUploadPicActivity.class);
        intent.putExtra("withdrawType", "WeChat");
        intent.putExtra("certImageURL", activity.certImageUrl);
        intent.putExtra("tackPicPath", tackPic.getAbsolutePath());
        intent.putExtra("bankCardNo", activity.bankCardNo);
        intent.putExtra("bankCardName", activity.accountName);
        intent.putExtra("amount", String.valueOf(activity.amount));
        // Request code 4098 identifies this upload when its result returns to the withdraw
        // activity's onActivityResult.
        activity.startActivityForResult(intent, 4098);
    }

    @Override
    public void onPictureFailed(String failReason) {
        super.onPictureFailed(failReason);
        ToastUtils.showToast(activity.context, failReason);
    }
}
