/*
 * Keeps the dialog's selection in step as the wheel moves. It stores the new position, works out
 * the reported index, reads the item text at that position, and restyles the visible items.
 */
package com.ixdarix.knowchat.view.dialog;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * Wheel滚动改变监听器
 */
class WheelChangeListener implements CityWheelView.OnWheelChangedListener {

    final SingleChoiceWheelDialog dialog;

    WheelChangeListener(SingleChoiceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
        int idx = wheel.getCurrentItem();
        // Only the dialog's own wheel is handled; events from any other wheel are ignored.
        if (wheel == dialog.wheelView) {
            // The raw position is replaced straight away by updateSelectedIndex, which adds the
            // height or weight offset where the type has one.
            dialog.selectedIndex = idx;
            dialog.updateSelectedIndex(idx);
            dialog.selectedValue = (String) dialog.adapter.getItem(idx);
            dialog.highlightSelected(dialog.selectedValue, dialog.adapter);
        }
    }
}
