/*
 * Receives scroll events from the city picker's wheels; both callbacks are empty, so scrolling
 * itself triggers nothing.
 */
package com.ixdarix.knowchat.view;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

class CityPickerScrollListener implements CityWheelView.OnWheelScrollListener {

    CityPickerScrollListener(CityPickerDialog cityPickerDialog) {
    }

    @Override
    public void onScrollingStarted(CityWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(CityWheelView wheel) {
    }
}
