package com.ixdarix.knowchat.entity.oss;

/**
 * 文件上传结果
 * <p>
 * url and fileUrl are the uploaded file's address; for an image imageUrl is the full picture
 * and thumbUrl its thumbnail.
 */
public class OssUploadResult {
    private String url = "";
    private String fileUrl = "";
    private String imageUrl = "";
    private String thumbUrl = "";

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
