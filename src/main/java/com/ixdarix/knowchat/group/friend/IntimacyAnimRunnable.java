/*
 * Plays a one-second keyframe animation that carries the fragment's accost animation view from its
 * own place toward the tapped list item. It reads the screen positions of the item and of the
 * RecyclerView to work out the vertical travel, and builds parallel keyframe tracks for
 * translation, alpha and scale. It passes itself to IntimacyAddAnimListener, which reads owner and
 * position from it when the animation ends.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.ixdarix.knowchat.utils.ScreenUtils;

class IntimacyAnimRunnable implements Runnable {
    final MakeFriendFragment owner;
    final View itemView;
    final int position;

    IntimacyAnimRunnable(MakeFriendFragment owner, View itemView, int position) {
        this.owner = owner;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void run() {
        owner.accostAnimView.setVisibility(View.VISIBLE);
        int[] startLocation = new int[2];
        // getLocationOnScreen fills the array with [x, y]; only the y value at index 1 is used.
        itemView.getLocationOnScreen(startLocation);// 获取item的位置坐标
        // 获取RecyclerView的坐标
        int[] endLocation = new int[2];
        owner.recyclerView.getLocationOnScreen(endLocation);// 获取RecyclerView的位置坐标

        // Vertical distance from the view's layout top to the item, relative to the RecyclerView,
        // minus 32dp. For example, item y=900, RecyclerView y=200, 32dp=96px and view top 100 give
        // 900-200-96-100 = 504.
        float translateY = startLocation[1] - endLocation[1] - ScreenUtils.dp2px(owner.hostContext, 32.0F)
                - owner.accostAnimView.getTop();

        // Ten keyframes are spread evenly over 1000 ms. X stays at 0 for the first five, then
        // moves step by step to minus the view's left, which puts the view at its parent's left
        // edge.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, 0f,
                0f, 0f, 0f, (float) (owner.accostAnimView.getLeft() * -0.1), (float) (owner.accostAnimView.getLeft() * -0.2), (float) (owner.accostAnimView.getLeft() * -0.4), (float) (owner.accostAnimView.getLeft() * -0.7),
                -owner.accostAnimView.getLeft());
        // The view first lifts by up to 100px and drops back to 0, then moves to translateY in
        // steps of 10%, 20%, 40%, 70% and 100%.
        PropertyValuesHolder translateY1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -50f,
                -80f, -100f, 0, (float) (translateY * 0.1), (float) (translateY * 0.2), (float) (translateY * 0.4), (float) (translateY * 0.7),
                translateY);
        // The view fades in over the first four keyframes and stays fully opaque after that.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f, 0.8f, 1.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        // The scale tracks have eleven values while the translation tracks have ten, so each track
        // spaces its own keyframes. The view shrinks to nothing by the end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1f, 1f, 1f,
                1f, 1f, 0.9f, 0.8f, 0.6f, 0.3f, 0.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1f, 1f, 1f,
                1f, 1f, 0.9f, 0.8f, 0.6f, 0.3f, 0.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(owner.accostAnimView, translateX, translateY1, alpha, scaleX,
                scaleY);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new IntimacyAddAnimListener(this));
        objectAnimator.start();
    }
}
