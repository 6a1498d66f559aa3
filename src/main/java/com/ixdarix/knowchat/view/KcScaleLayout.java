/*
 * A FrameLayout whose setScale sets horizontal and vertical scale together, so the container and
 * all its children scale about the view's pivot.
 */
package com.ixdarix.knowchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可整体缩放的容器：标签切换时放大选中的标题
 */
public class KcScaleLayout extends FrameLayout {

    public KcScaleLayout(Context context) {
        super(context);
    }

    public KcScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }
}
