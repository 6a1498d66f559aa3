/*
 * Restyles the wheel's item views once scrolling stops, highlighting the text at the final
 * position. The start of scrolling needs no work.
 */
package com.ixdarix.knowchat.view.dialog;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * Wheel滚动结束监听器
 */
class WheelScrollListener implements CityWheelView.OnWheelScrollListener {

    final SingleChoiceWheelDialog dialog;

    WheelScrollListener(SingleChoiceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(CityWheelView wheel) {
        // Scroll started, no action needed
    }

    @Override
    public void onScrollingFinished(CityWheelView wheel) {
        int idx = wheel.getCurrentItem();
        if (wheel == dialog.wheelView) {
            // Uses the adapter's item text at the settled position rather than selectedValue, so
            // the highlight follows where the wheel actually stopped.
            dialog.highlightSelected((String) dialog.adapter.getItemText(idx), dialog.adapter);
        }
    }
}
