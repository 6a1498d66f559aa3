/*
 * Re-applies the selected-item highlight on whichever picker wheel stops scrolling, taking the
 * text of its current item from that wheel's adapter.
 */
package com.ixdarix.knowchat.view.dialog;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * CityPickerDialog滚动监听器
 */
class CityWheelScrollListener implements CityWheelView.OnWheelScrollListener {

    final CityPickerDialog cityPickerDialog;

    CityWheelScrollListener(CityPickerDialog cityPickerDialog) {
        this.cityPickerDialog = cityPickerDialog;
    }

    @Override
    public void onScrollingStarted(CityWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(CityWheelView wheel) {
        int currentIndex = wheel.getCurrentItem();
        // The same listener is attached to both wheels, so a reference comparison decides which
        // adapter to use; the cast assumes the item text is a String.
        if (wheel == cityPickerDialog.provinceWheel) {
            cityPickerDialog.highlightItems((String)cityPickerDialog.provinceAdapter.getItemText(currentIndex),cityPickerDialog.provinceAdapter);
        } else if (wheel == cityPickerDialog.cityWheel) {
            cityPickerDialog.highlightItems((String)cityPickerDialog.cityAdapter.getItemText(currentIndex),cityPickerDialog.cityAdapter);
        }
    }
}
