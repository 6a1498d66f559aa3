/*
 * Supplies the nine-grid view with images through the activity's Glide-style request manager, and
 * offers no cached bitmaps.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.view.ninegrid.NineGridView;

/**
 * 动态图片加载器
 */
class DynamicImageLoader implements NineGridView.ImageLoader {
    final DynamicDetailActivity activity;

    DynamicImageLoader(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, ImageView imageView, String url) {
        // Every cell is loaded as a square of activity.imageSize on each side, with the default
        // placeholder shown until the image arrives.
        activity.mGlideManager.load(url).placeholder(R.drawable.common_def_300).override(activity.imageSize, activity.imageSize).into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Returns null for every url, so no bitmap is ever handed back from a cache.
        return null;
    }
}
