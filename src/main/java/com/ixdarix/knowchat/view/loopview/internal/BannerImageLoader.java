package com.ixdarix.knowchat.view.loopview.internal;

import android.widget.ImageView;

/**
 * 轮播图的图片加载：由使用方提供（尺寸、占位图等）
 */
public interface BannerImageLoader {

    /** placeholderRes 为占位图，0 为不设 */
    void displayImage(ImageView imageView, String url, int placeholderRes);
}
