/*
 * Bridges a photo picker dialog to the edit activity: a picked path shows the shared loading
 * overlay, then goes to the activity's saveHometown; cancelling leaves everything unchanged.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.ixdarix.knowchat.view.IndustryPickerDialog;

/**
 * 描述：选择结果回调，选中后提交修改
 */
class AvatarUploadListener  implements IndustryPickerDialog.PhotoPickListener {
    final PersonInfoEditActivity activity;

    AvatarUploadListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoPicked(String headPath) {
        // Null or empty paths are ignored, so no overlay appears.
        if (headPath != null && headPath.length()>0){
            activity.loadingLayout.setText("正在上传...");
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.saveHometown(headPath);
        }
    }
    @Override
    public void onPhotoCancel() {
        //DO NOTHING.
    }
}
