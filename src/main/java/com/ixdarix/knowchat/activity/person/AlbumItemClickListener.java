/*
 * Item-click handler for the album grid that starts PersonEditPicsActivity for a result and
 * ignores the tapped position.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.person.albumedit.PersonEditPicsActivity;

/**
 * 点相册任一格：进入相册编辑
 */
class AlbumItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonInfoEditActivity activity;

    AlbumItemClickListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This uses request code 1, and the editor returns the saved photos in the PicsList extra.
        PersonEditPicsActivity.startForResult(activity, 1);
    }
}
