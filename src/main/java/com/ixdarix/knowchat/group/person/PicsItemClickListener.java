/*
 * Album grid item handler. Tapping the add placeholder opens the album editor, while tapping a
 * photo moves the top banner to the same position and selects that album item.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.person.albumedit.PersonEditPicsActivity;
import com.ixdarix.knowchat.network.newpack.entity.TextFlagHolder;

/**
 * 相册
 *
 */
class PicsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonHomeFragment fragment;
    PicsItemClickListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the album size are ignored. The same position drives the banner, so
        // album and banner indexes must line up.
        if (position < fragment.albumList.size()) {
            if (((TextFlagHolder) fragment.albumList.get(position)).isAddItem()) {
                PersonEditPicsActivity.start(fragment.context);
            } else {
                fragment.bannerTop.setBannerCurrentItem(position);
                fragment.selectAlbumItem(position);
            }
        }
    }
}
