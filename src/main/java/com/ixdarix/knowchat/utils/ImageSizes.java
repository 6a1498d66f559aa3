/*
 * Returns the drawable shown while an avatar loads and when it fails.
 */
package com.ixdarix.knowchat.utils;

import com.ixdarix.knowchat.R;

/**
 * 图片加载的占位图
 */
public class ImageSizes {

    /** 头像加载中与加载失败时的默认图 */
    public static int defaultSize() {
        return R.drawable.ic_default_head;
    }
}
