/*
 * Loads banner images through ImageLoader, resized to the fixed width and height given at
 * construction, and adds a placeholder only when one is supplied.
 */
package com.ixdarix.knowchat.common.image;

import android.widget.ImageView;

import com.ixdarix.knowchat.utils.ImageLoader;

/**
 * 轮播图按固定尺寸加载（宽为屏宽、高按比例）
 */
public class BannerImageLoader implements com.ixdarix.knowchat.view.loopview.internal.BannerImageLoader {

    private final int width;
    private final int height;

    public BannerImageLoader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void displayImage(ImageView imageView, String url, int placeholderRes) {
        // A value of 0 means no placeholder, since 0 is never a valid Android resource id; in that
        // case the chain leaves out placeholder().
        if (placeholderRes != 0) {
            ImageLoader.with(imageView.getContext()).load(url).override(width, height).placeholder(placeholderRes).into(imageView);
        } else {
            ImageLoader.with(imageView.getContext()).load(url).override(width, height).into(imageView);
        }
    }
}
