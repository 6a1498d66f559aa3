/*
 * Permission callback for choosing photos when publishing. If access is granted, it opens the
 * album picker for a result and tells it how many images are already selected. If access is
 * denied, it shows a failure toast.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Intent;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.DynamicShowAllPhotoActivity;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 照片权限回调
 */
class PhotoPermissionCallback extends BooleanCallback {
    final DynamicReleaseActivity activity;

    PhotoPermissionCallback(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        if (hasPermission) {
            //相册
            Intent intent = new Intent(activity.activityContext, DynamicShowAllPhotoActivity.class);
            // Passes the current size of the shared selection as "selectSize", so the picker knows
            // how many images were chosen before it opened.
            intent.putExtra("selectSize", FriendCircleManager.selectedImages.size());
            // Request code 3 identifies the picker's result when it returns to the activity.
            activity.startActivityForResult(intent, 3);
        } else {
            ToastUtils.show(activity.activityContext, R.string.kc_fail_request_permission);
        }
    }
}
