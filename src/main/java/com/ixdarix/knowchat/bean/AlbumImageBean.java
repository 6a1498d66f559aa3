package com.ixdarix.knowchat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相册中的一个元素（图片或图库入口）
 * <p>
 * itemType is the row kind for multi-type adapters; the complaint grid uses 0 for an image and
 * 2 for its add button. An id starting with "take" is a photo just taken and is loaded from
 * imagePath; any other id is a MediaStore image id.
 */
public class AlbumImageBean extends BaseBean implements MultiItemEntity {

    private String id = "";
    /** 图片本地路径 */
    private String imagePath = "";
    /** 是否为分组首位的图库(拍照)入口 */
    private boolean cameraElement;
    private int itemType;

    public AlbumImageBean(int itemType) {
        this.itemType = itemType;
    }

    /** 一张已选图片（itemType 0）；拍照所得 id 以 "take" 开头，imagePath 为文件路径 */
    public AlbumImageBean(String id, String imagePath) {
        this.id = id;
        this.imagePath = imagePath;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isCameraElement() {
        return cameraElement;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
