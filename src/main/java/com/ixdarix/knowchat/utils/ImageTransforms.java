/*
 * Builds Glide bitmap transformations and RequestOptions for circular avatars and rounded-corner
 * images. Corner radii are given in dp and converted with the system display density, so no
 * Context is needed.
 */
package com.ixdarix.knowchat.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 常用的图片变换：圆形头像、圆角（圆角半径以 dp 计）
 */
public class ImageTransforms {

    /** 圆形裁剪（头像） */
    public static Transformation<Bitmap> getTransform() {
        return new CircleCrop();
    }

    /**
     * Same circle crop as getTransform.
     */
    public static Transformation<Bitmap> roundTransform() {
        return new CircleCrop();
    }

    /** 居中裁剪后切圆角 */
    public static Transformation<Bitmap> roundedCorners(int radiusDp) {
        // CenterCrop runs first, so the corners are cut on the final cropped frame and not on the
        // source image.
        return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dpToPx(radiusDp)));
    }

    public static RequestOptions circleCrop() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions avatarOptions() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions roundCorners(int radiusDp) {
        return RequestOptions.bitmapTransform(roundedCorners(radiusDp));
    }

    public static RequestOptions cornerOptions(int radiusDp) {
        return roundCorners(radiusDp);
    }

    private static int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 8 dp at density 2.75 is 22.5 and becomes 22. The
        // floor of 1 turns 0 dp into 1, because Glide's RoundedCorners requires a positive radius.
        return Math.max(1, (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F));
    }
}
