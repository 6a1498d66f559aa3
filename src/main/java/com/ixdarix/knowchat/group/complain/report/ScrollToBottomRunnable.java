/*
 * Scrolls the call complaint list so that the given item's bottom edge lines up with the list's
 * bottom edge.
 */
package com.ixdarix.knowchat.group.complain.report;

import android.view.View;

/**
 * 功能：将指定条目的底部滚动到列表底部
 */
class ScrollToBottomRunnable implements Runnable {

    final CallComplainFragment fragment;

    final View itemView;

    ScrollToBottomRunnable(CallComplainFragment fragment, View itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        // For example, an item bottom of 1200 in a 1000-pixel list scrolls by 200; a negative
        // delta scrolls the other way.
        fragment.recyclerView.smoothScrollBy(0, itemView.getBottom() - fragment.recyclerView.getHeight());
    }
}
