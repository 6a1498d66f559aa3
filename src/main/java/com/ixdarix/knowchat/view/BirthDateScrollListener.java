/*
 * Scroll callbacks for the birth date wheels; the constructor keeps nothing from the dialog and
 * both callbacks do nothing.
 */
package com.ixdarix.knowchat.view;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * 出生日期滚轮滚动：变化监听已处理选中行，这里不做事
 */
class BirthDateScrollListener implements CityWheelView.OnWheelScrollListener {

    BirthDateScrollListener(BirthDatePickerDialog dialog) {
    }

    @Override
    public void onScrollingStarted(CityWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(CityWheelView wheel) {
    }
}
