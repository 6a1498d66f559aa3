/*
 * A full-size overlay that shows a progress spinner centered on a tinted background. The first
 * setText call adds an optional caption, and later calls reuse it.
 */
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
        // Clickable, so taps land on the overlay and do not reach the views underneath.
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 进度圈的样式编号（只有一种样式，任何编号都显示同一个进度圈） */
    public void setProgressStyle(int style) {
    }

    private android.widget.TextView textView;

    /** 进度圈下方的文字，如 "正在发布..." */
    public void setText(CharSequence text) {
        // The caption view is created once; later calls only change its text.
        if (textView == null) {
            textView = new android.widget.TextView(getContext());
            textView.setTextColor(Color.WHITE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Converts 60 dp to pixels to shift the centered caption below the spinner, e.g. 120
            // px at density 2.
            params.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
            addView(textView, params);
        }
        textView.setText(text);
    }
}
