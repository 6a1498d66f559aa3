/*
 * Keeps CityPickerDialog's indices and selected items in step with its wheels: a province change
 * also rebuilds the city wheel, while a city change only records the new city.
 */
package com.ixdarix.knowchat.view.dialog;

import com.ixdarix.knowchat.entity.City;
import com.ixdarix.knowchat.entity.Province;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;

/**
 * CityPickerDialog动作监听器
 */
class ProvinceWheelChangedListener implements CityWheelView.OnWheelChangedListener {

    final CityPickerDialog cityPickerDialog;

    ProvinceWheelChangedListener(CityPickerDialog cityPickerDialog) {
        this.cityPickerDialog = cityPickerDialog;
    }

    @Override
    public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
        int currentIndex = wheel.getCurrentItem();
        if (wheel == cityPickerDialog.provinceWheel) {
            cityPickerDialog.provinceIndex = currentIndex;
            cityPickerDialog.selectedProvince = (Province) cityPickerDialog.provinceAdapter.getItem(currentIndex);
            cityPickerDialog.highlightItems(cityPickerDialog.selectedProvince.getName(),cityPickerDialog.provinceAdapter);
            // Runs after selectedProvince is set; updateCities() then resets the city wheel to its
            // first city and refreshes selectedCity for the new province.
            cityPickerDialog.updateCities("changed");
        } else if (wheel == cityPickerDialog.cityWheel) {
            cityPickerDialog.cityIndex = currentIndex;
            // The casts rely on CityAdapter and ProvinceAdapter returning City and Province items
            // from getItem().
            cityPickerDialog.selectedCity = (City) cityPickerDialog.cityAdapter.getItem(currentIndex);
            cityPickerDialog.highlightItems(cityPickerDialog.selectedCity.getName(),cityPickerDialog.cityAdapter);
        }
    }
}
