package com.ixdarix.knowchat.group.picture.album;

import com.ixdarix.knowchat.bean.AlbumImageBean;

import java.util.ArrayList;

/**
 * 相册选图结果
 */
public class AlbumSelectCallback {

    /** data 为选中的全部图片（含之前已选的） */
    public void onImagesSelected(ArrayList<AlbumImageBean> data) {
    }
}
