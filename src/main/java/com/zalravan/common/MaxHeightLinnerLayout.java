/*
 * Measures as a LinearLayout whose height is capped at 180 dp, converted to pixels at
 * construction: onMeasure replaces the parent's height spec with an at-most spec of that size, so
 * content may be shorter than the cap but not taller.
 */
package com.zalravan.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 自定义高度布局
 */

public class MaxHeightLinnerLayout extends LinearLayout {
    /** 布局的最大高度*/
    private int maxHeight;

    public MaxHeightLinnerLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public MaxHeightLinnerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLinnerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxHeight = ScreenUtils.dp2px(context, 180.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if(this.maxHeight > 0) {
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST; the parent's own height limit is
            // dropped here, not combined with the cap.
            heightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        } else {
            heightSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
