/*
 * Handles the answer to the storage permission request from
 * ComplainDetailFragment.requestPermissions. A grant opens the album with the fragment's current
 * selection, and a refusal shows a toast.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.group.picture.album.AlbumHelper;
import com.ixdarix.knowchat.utils.ToastUtils;

/* package */ class PermissionCallback extends BooleanCallback {

    final ComplainDetailFragment fragment;

    PermissionCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        if (hasPermission) {
            AlbumHelper.openAlbum(fragment, fragment.selectedImages);
        } else {
            ToastUtils.show(fragment.getActivity(), R.string.kc_fail_request_permission);
        }
    }
}
