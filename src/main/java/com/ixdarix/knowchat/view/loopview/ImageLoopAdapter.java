/*
 * Supplies the image pages for the looping pager. Each page is a new ImageView that fills its
 * parent and is stretched with FIT_XY. Its picture is fetched by the BannerImageLoader given to
 * the constructor.
 */
package com.ixdarix.knowchat.view.loopview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.view.loopview.internal.BannerImageLoader;

/**
 * Implementation of [LoopPagerAdapter] for images.
 */
public class ImageLoopAdapter extends com.ixdarix.knowchat.view.loopview.internal.LoopPagerAdapter {

    public ImageLoopAdapter(Context context, BannerImageLoader loader, ViewPager viewPager) {
        super(context, loader, viewPager);
    }

    @Override
    public View createView(String url, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading is handed to the inherited imageLoader together with the adapter's
        // displayOptions.
        imageLoader.displayImage(imageView, url, displayOptions);
        return imageView;
    }

}
