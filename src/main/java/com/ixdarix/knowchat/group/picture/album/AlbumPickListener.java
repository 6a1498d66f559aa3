/*
 * Adapts the list-based album result into one onImagePicked call per image, in list order. A null
 * list produces no calls, and because the list includes earlier picks, those images are delivered
 * again.
 */
package com.ixdarix.knowchat.group.picture.album;

import com.ixdarix.knowchat.bean.AlbumImageBean;

import java.util.ArrayList;

/**
 * 逐张接收相册选中的图片
 */
public class AlbumPickListener extends AlbumSelectCallback {

    public void onImagePicked(AlbumImageBean img) {
    }

    @Override
    public void onImagesSelected(ArrayList<AlbumImageBean> data) {
        if (data != null) {
            for (AlbumImageBean img : data) {
                onImagePicked(img);
            }
        }
    }
}
