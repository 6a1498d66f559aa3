/*
 * Gesture layer that owns a GestureDetector fed by onTouchEvent; the detector's
 * FlingGestureListener calls back into onDirection and performClick. Taps reach the
 * OnFlingListener through performClick, which also runs the normal View click handling, and
 * horizontal flings reach the OnDirectionListener. Both listeners are optional and may be set at
 * any time, since each callback checks for null when it fires.
 */
package com.ixdarix.knowchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 通话画面上的手势层：左右滑动交给方向监听（-1 向左，1 向右），轻点交给点击监听
 */
public class FlingView extends FrameLayout {

    /** 轻点 */
    public interface OnFlingListener {
        void onFling();
    }

    /** 左右滑动 */
    public interface OnDirectionListener {
        void onDirection(int direction);
    }

    private OnFlingListener flingListener;
    private OnDirectionListener directionListener;
    private final GestureDetector detector;

    public FlingView(Context context) {
        this(context, null);
    }

    public FlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new FlingGestureListener(this));
    }

    /**
     * An overload of View.setOnClickListener taking this view's own interface; it also makes the
     * view clickable.
     */
    public void setOnClickListener(OnFlingListener listener) {
        this.flingListener = listener;
        setClickable(true);
    }

    public void setOnDirectionListener(OnDirectionListener listener) {
        this.directionListener = listener;
    }

    void onTap() {
        if (flingListener != null) flingListener.onFling();
    }

    void onDirection(int direction) {
        if (directionListener != null) directionListener.onDirection(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; super only handles events the detector did not
        // consume.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Runs the tap listener before super, so it fires ahead of any ordinary View click
        // listener.
        onTap();
        return super.performClick();
    }
}
