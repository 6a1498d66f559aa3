/*
 * Lays out up to nine images in rows of three square ImageViews. setImages rebuilds everything on
 * each call, loads the pictures through the caller's ImageLoader, and wires optional tap callbacks
 * that report the tapped index together with the full URL list.
 */
package com.ixdarix.knowchat.view.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行三张，点击回调图片序号
 */
public class NineGridView extends LinearLayout {

    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public interface OnImageClickListener {
        void onImageClick(int index, List<String> urls);
    }

    /**
     * Rebuilt in step with the child views and kept in display order, so getImageViews matches
     * what is on screen.
     */
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 显示最多9张图片，size 为每张边长(px) */
    public void setImages(List<String> urls, int size, ImageLoader loader, OnImageClickListener listener) {
        removeAllViews();
        imageViews.clear();
        LinearLayout row = null;
        // URLs past the ninth are not shown, but the click callback still receives the whole list.
        for (int i = 0; i < Math.min(9, urls.size()); i++) {
            // A new row starts at indexes 0, 3 and 6, so 5 URLs give one row of three and one row
            // of two.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // Leaves a 4 px gap to the right of and below each image.
            params.setMargins(0, 0, 4, 4);
            row.addView(imageView, params);
            loader.displayImage(getContext(), imageView, urls.get(i));
            final int index = i;
            if (listener != null) {
                imageView.setOnClickListener(v -> listener.onImageClick(index, urls));
            }
            imageViews.add(imageView);
        }
        // An empty list hides the whole grid.
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }
}
