/*
 * Touch delegate that forwards touches landing in a given rectangle of the parent to a small view,
 * as if they fell at that view's centre. A gesture is claimed only by an ACTION_DOWN inside the
 * rectangle, and later events of that gesture go to the view. Moves and lifts outside a
 * slop-widened rectangle are sent to a point off the view, so its press is dropped.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 扩大 view 的 touch delegate，用以实现扩大太小的 view 的 touch 范围。
 */
public class ExpandedTouchDelegate extends TouchDelegate {
	/**
	 * 向上
	 */
	public static final int TOUCH_TOP = 0x0001;

	/**
	 * 向右
	 */
	public static final int TOUCH_RIGHT = 0x0002;

	/**
	 * 向下
	 */
	public static final int TOUCH_BOTTOM = 0x0004;

	/**
	 * 向左
	 */
	public static final int TOUCH_LEFT = 0x0008;

	private boolean pressedInside;

	private Rect hitRect;
	private Rect slopRect;
	private int touchSlop;
	private View delegateView;

	public ExpandedTouchDelegate(Rect bounds, View delegateView) {
		super(bounds, delegateView);
		// Keeps the caller's Rect object, so later edits to it move the hit area; slopRect below
		// is a separate Rect and does not follow.
		hitRect = bounds;
		touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
		slopRect = new Rect(bounds);
		slopRect.inset(-touchSlop, -touchSlop);
		this.delegateView = delegateView;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		
		boolean sendToDelegate = false;
		boolean hit = true;
		boolean handled = false;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (hitRect.contains(x, y)) {
					sendToDelegate = true;
					pressedInside = true;
				} else
					pressedInside = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if ((sendToDelegate = pressedInside)) {
					hit = slopRect.contains(x, y);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if ((sendToDelegate = pressedInside)) {
					pressedInside = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if ((sendToDelegate = pressedInside)) {
					hit = slopRect.contains(x, y);
				}
		}
		
		if (sendToDelegate) {
			if (hit) {
				event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
			} else {
				// Twice the slop lies beyond the slop margin a view allows around itself; for
				// example, slop 8 gives (-16, -16).
				int slop = -(touchSlop * 2);
				event.setLocation(slop, slop);
			}
			handled = delegateView.dispatchTouchEvent(event);
		}
		
		return handled;
	}
}
