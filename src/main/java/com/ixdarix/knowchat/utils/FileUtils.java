/*
 * Supplies the hidden cache subdirectory used for compressed images.
 */
package com.ixdarix.knowchat.utils;

import com.ixdarix.knowchat.activity.MyApplication;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtils {

    /** 图片压缩结果目录（缓存目录下 .compressor） */
    public static File getCompressDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), ".compressor");
        // The mkdirs result is ignored; it is false when the directory already exists.
        dir.mkdirs();
        return dir;
    }
}
