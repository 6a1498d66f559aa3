package com.ixdarix.knowchat.entity;

/**
 * 待上传的本地文件(图片、音频)及其上传归属
 * <p>
 * filePath, clipPath, outputPath and payload all hold the local file given to the constructor;
 * callers read whichever name they were written with.
 */
public class ClipTask {

    public final String filePath;
    public final String clipPath;
    public final String outputPath;
    public final String payload;
    /** 上传文件名归属(一般为会员ID) */
    public final String objectKey;
    /** 业务标记，如 "DynamicClip"、"MessageImageClip" */
    public final String bizTag;

    public ClipTask(String filePath, String objectKey, String bizTag) {
        this.filePath = filePath;
        this.clipPath = filePath;
        this.outputPath = filePath;
        this.payload = filePath;
        this.objectKey = objectKey;
        this.bizTag = bizTag;
    }
}
