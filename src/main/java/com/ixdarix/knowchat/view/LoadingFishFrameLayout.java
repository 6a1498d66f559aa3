package com.ixdarix.knowchat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中遮罩：半透明背景上居中一个进度圈
 */
public class LoadingFishFrameLayout extends FrameLayout {

    public LoadingFishFrameLayout(Context context) {
        this(context, null);
    }

    public LoadingFishFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#66000000"));
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
