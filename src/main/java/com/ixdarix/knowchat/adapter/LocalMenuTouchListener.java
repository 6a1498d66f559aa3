/*
 * Applies ScaleTouchHelper's 1.1 scale effect to a LocalMenuAdapter view on every touch event, and
 * returns false so the event still reaches click handling.
 */
package com.ixdarix.knowchat.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;

class LocalMenuTouchListener implements View.OnTouchListener {
    final LocalMenuAdapter adapter;

    LocalMenuTouchListener(LocalMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScaleTouchHelper.scaleView(v, 1.1f);
        return false;
    }
}
