/*
 * Receives the RxJava result of a camera permission request for the WeiXin withdraw screen. A
 * granted result starts taking a picture; a denied one shows a dialog offering to open the app's
 * settings.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

import io.reactivex.functions.Consumer;

/**
 * <b>功能描述：</b>相机权限申请结果回调   <br>
 *
 */

class CameraPermissionCallback implements Consumer {
    final WeiXinWithdrawActivity activity;

    CameraPermissionCallback(WeiXinWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer is untyped, so the emitted value is cast to Boolean; any other type
        // would throw ClassCastException.
        this.onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            activity.pictureHelper.takePicture();
        } else {
            CustomDialogBuilder builder = new CustomDialogBuilder(activity.context).create();
            builder.setMessage((CharSequence) activity.getString(R.string.kc_no_camera_permission));
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton(R.string.kc_goto_set, new PermissionSettingsClickListener(this));
            builder.show();
        }
    }
}
