/*
 * Decodes a drawable resource into a Bitmap with a reduced pixel format.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图读取：资源图片解码为位图（形状等非位图资源返回 null）
 */
public class BitmapUtils {

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, so transparent areas of the resource
        // are not kept.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
