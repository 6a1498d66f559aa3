/*
 * Applies a province/city choice from the city picker to the edit activity: the chosen code and
 * name are stored on the activity and submitted as field update 9 under the key "HomeTownCity".
 */
package com.ixdarix.knowchat.activity.person;

import com.ixdarix.knowchat.entity.City;
import com.ixdarix.knowchat.entity.Province;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.dialog.CityPickerDialog;

/**
 * 描述：地区选择后回调
 */
class HomeTownPickerListener implements CityPickerDialog.OnCitySelectedListener {
    final PersonInfoEditActivity activity;

    HomeTownPickerListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(int provinceIndex,
                               int areaIndex, Province currentPrivince, City currentCity) {
        // 保存编辑后的信息
        if (currentCity!=null){
            // When the city code is "0", the province's code and name are used instead of the
            // city's.
            if("0".equals(currentCity.getCode())) {
                activity.hometownCode = currentPrivince.getCode();
                activity.hometown = currentPrivince.getName();
            } else {
                activity.hometownCode = currentCity.getCode();
                activity.hometown = currentCity.getName();
            }

            // Nothing is submitted if either value is empty, though the activity's fields already
            // hold the new values.
            if(StringUtils.isEmpty(activity.hometownCode) || StringUtils.isEmpty(activity.hometown)) {
                return;
            }
            activity.saveFieldUpdate(9, activity.hometown, "HomeTownCity", activity.hometownCode);
        }
    }
}
