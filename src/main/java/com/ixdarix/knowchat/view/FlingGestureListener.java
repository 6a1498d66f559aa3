package com.ixdarix.knowchat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds gestures from a FlingView's detector back into that view: onDown returns true so the
 * detector keeps following the gesture, a single tap calls performClick, and a mostly horizontal
 * fling reports -1 leftward or 1 rightward; vertical flings or a missing start event are declined.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FlingView view;

    FlingGestureListener(FlingView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.performClick();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
        view.onDirection(e2.getX() < e1.getX() ? -1 : 1);
        return true;
    }
}
