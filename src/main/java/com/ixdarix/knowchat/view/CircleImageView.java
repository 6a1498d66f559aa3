/*
 * Image view drawn as a circle: the picture is centre-cropped to fill the view, then the view is
 * clipped to a round outline from CircleOutline.
 */
package com.ixdarix.knowchat.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：居中裁剪后按圆形轮廓裁切
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new CircleOutline());
        setClipToOutline(true);
    }

    /** 以视图较短边为直径的圆形轮廓 */
    static class CircleOutline extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // For a 200 × 100 view: size 100, left 50, top 0, so the oval is (50, 0, 150, 100), a
            // circle centred in the wider view.
            int size = Math.min(view.getWidth(), view.getHeight());
            int left = (view.getWidth() - size) / 2;
            int top = (view.getHeight() - size) / 2;
            outline.setOval(left, top, left + size, top + size);
        }
    }
}
