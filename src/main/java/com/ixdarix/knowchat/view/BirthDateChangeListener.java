/*
 * Keeps the birth date dialog's selected year, month and day in step with its three wheels. Each
 * change records the selected value into the dialog's fields and recolours that wheel's items, and
 * a year or month change also rebuilds the day wheel through initDays, since the number of days
 * depends on both.
 */
package com.ixdarix.knowchat.view;

import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * 出生日期滚轮变化：记下选中的年、月、日，年或月变化时重建日期滚轮
 */
class BirthDateChangeListener implements CityWheelView.OnWheelChangedListener {

    final BirthDatePickerDialog dialog;

    BirthDateChangeListener(BirthDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
        // Reads the wheel's current item rather than newValue, and tells the wheels apart by
        // reference, so only the dialog's own three wheels have any effect.
        int n = wheel.getCurrentItem();
        if (wheel == dialog.yearWheel) {
            dialog.selectedYear = (Integer) dialog.yearAdapter.getItem(n);
            dialog.updateItemColors(String.valueOf(dialog.yearAdapter.getItemText(n)), dialog.yearAdapter);
            // After a year change the day wheel is rebuilt, which matters when February's length
            // changes.
            dialog.initDays("changed");
        } else if (wheel == dialog.monthWheel) {
            dialog.selectedMonth = (Integer) dialog.monthAdapter.getItem(n);
            dialog.updateItemColors(String.valueOf(dialog.monthAdapter.getItemText(n)), dialog.monthAdapter);
            dialog.initDays("changed");
        } else if (wheel == dialog.dayWheel) {
            dialog.selectedDay = (Integer) dialog.dayAdapter.getItem(n);
            dialog.updateItemColors(String.valueOf(dialog.dayAdapter.getItemText(n)), dialog.dayAdapter);
        }
    }
}
