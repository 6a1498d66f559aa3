/*
 * Updates a CityPickerDialog when one of its wheels changes: it copies the wheel's current
 * position and item into the dialog's fields and restyles the items. A province change also
 * refills the city wheel and resets it to the first city.
 */
package com.ixdarix.knowchat.view;

import com.ixdarix.knowchat.entity.City;
import com.ixdarix.knowchat.entity.Province;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;

class CityPickerChangeListener implements CityWheelView.OnWheelChangedListener { // 此处的 OnWheelChangedListener 专门处理样式切换，本身的 OnCitySelectedListener 则用于在最终选择城市时进行回调

    private final CityPickerDialog dialog;

    CityPickerChangeListener(CityPickerDialog cityPickerDialog) {
        dialog = cityPickerDialog;
    }

    @Override
    public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
        // Takes the position from the wheel itself rather than from newValue.
        int n = wheel.getCurrentItem();
        if (wheel == dialog.provinceWheel) {
            dialog.provinceIndex = n;
            dialog.selectedProvince = (Province) dialog.provinceAdapter.getItem(n);
            dialog.updateItemStyles(dialog.selectedProvince.getName(), dialog.provinceAdapter);
            // "changed" resets the city wheel to position 0 and sets selectedCity from the new
            // list.
            dialog.updateCityWheel("changed");

        } else if (wheel == dialog.cityWheel) {
            dialog.cityIndex = n;
            dialog.selectedCity = (City) dialog.cityAdapter.getItem(n);
            dialog.updateItemStyles(dialog.selectedCity.getName(), dialog.cityAdapter);
        }
    }
}
