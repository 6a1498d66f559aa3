/*
 * Receives the album picker's result and passes it to the complaint fragment. The chosen list
 * becomes the fragment's selected images, and the image strip is redrawn from that list.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.group.picture.album.AlbumSelectCallback;

import java.util.ArrayList;

/**
 * 相册选择后回调
 */

/* package */ class ComplainAlbumCallback extends AlbumSelectCallback {

    final ComplainDetailFragment fragment;

    ComplainAlbumCallback(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImagesSelected(ArrayList<AlbumImageBean> data) {
        super.onImagesSelected(data);
        fragment.selectedImages = data;
        fragment.refreshImages(data);
    }
}
