/*
 * Handles the result of the storage permission request. A grant opens the album picker for the
 * activity. A denial shows a confirm dialog with a cancel button and a button that leads to the
 * permission settings.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.group.picture.album.AlbumPicker;
import com.ixdarix.knowchat.utils.system.VersionUtil;

/**
 * 选择照片请求回调
 */
class StoragePermissionCallback extends BooleanCallback {
    final NoticePersonActivity activity;

    StoragePermissionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            AlbumPicker.openAlbum(activity);
        } else {
            VersionUtil.showConfirmDialog(activity.context,
                    R.string.kc_storage_permission_tips,
                    R.string.kc_cancel, new PermissionDialogCancelListener(this),
                    R.string.kc_goto_set, new PermissionDialogSettingsListener(this));
        }
    }
}
