/*
 * A mutable holder for one album image: media id, file path, thumbnail path and a selected flag.
 * String fields default to empty strings rather than null.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum;

/**
 * 相册图片。imageId 为媒体库ID，拍照所得以 "_take" 开头，此时 imagePath 为文件路径
 */
public class AlbumImage {

    public String imageId = "";
    /**
     * DynamicShowAllPhotoActivity uses this path to detect an image that is already selected.
     */
    public String imagePath = "";
    public String thumbnailPath = "";
    public boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** 草稿里保存的路径 */
    public String getPath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
