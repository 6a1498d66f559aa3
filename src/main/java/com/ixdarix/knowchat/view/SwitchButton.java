/*
 * A two-state switch drawn by hand as a rounded track with a white knob. Clicks go through
 * toggle(), which starts a 200 ms animator; while it runs, onDraw reads its value to slide the
 * knob, and SwitchButtonAnimatorListener finishes the switch. setChecked instead jumps straight to
 * a state and cancels any running animation.
 */
package com.ixdarix.knowchat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮：点击后滑块移动，动画结束时切换状态并回调监听器
 */
public class SwitchButton extends View implements Checkable {

    /** 动画状态：0 无，5 切换中（结束后切换并回调） */
    int animateState = 0;
    boolean isChecked = false;
    /**
     * Half the view height, set in onSizeChanged; used as the track's corner radius and as the
     * knob center's height.
     */
    float viewRadius = 0;
    final ViewState viewState = new ViewState();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    static class ViewState {
        int checkedLineColor;
        float radius;
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addListener(new SwitchButtonAnimatorListener(this));
        // Each animation frame redraws the view, so the knob follows the animator value.
        animator.addUpdateListener(animation -> postInvalidate());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (animator.isRunning()) {
            animator.cancel();
        }
        animateState = 0;
        isChecked = checked;
        postInvalidate();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /** 动画切换，结束后由 SwitchButtonAnimatorListener 改变状态 */
    @Override
    public void toggle() {
        // A click during a running animation is ignored, so one toggle cannot stack on another.
        if (animator.isRunning()) {
            return;
        }
        animateState = 5;
        animator.start();
    }

    void broadcastEvent() {
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRadius = h / 2f;
        viewState.radius = viewRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside an animation progress is 0, so the knob rests on the side given by isChecked.
        float progress = animateState == 5 ? (Float) animator.getAnimatedValue() : 0f;
        // When checked, the knob travels from 1 back toward 0 as progress grows.
        float position = isChecked ? 1f - progress : progress;
        // The track takes the on color once the knob passes the middle, e.g. at position 0.6.
        paint.setColor(position > 0.5f ? Color.parseColor("#D05EF7") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), viewRadius, viewRadius, paint);
        paint.setColor(Color.WHITE);
        // The knob center runs from radius to width minus radius: width 100 and height 40 give 20
        // at position 0 and 80 at position 1, with a knob radius of 18.
        float cx = viewRadius + position * (getWidth() - 2 * viewRadius);
        canvas.drawCircle(cx, viewRadius, Math.max(viewRadius - 2, 0), paint);
    }
}
