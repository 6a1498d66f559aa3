/*
 * Location callback that turns one location fix into the profile city: the city is shown in
 * locationText and saved through saveFieldUpdate.
 */
package com.ixdarix.knowchat.activity.person;

import com.baidu.location.BDLocation;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 定位结果：显示定位到的城市，并作为资料中的城市保存
 */
class LocationResultHandler implements LocationHelper.LocationCallback {
    final PersonInfoEditActivity activity;

    LocationResultHandler(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        // The handler unregisters itself first, so only this one result is used even when the fix
        // is empty.
        LocationHelper.getInstance().removeCallback(this);
        if (location == null || StringUtils.isEmpty(location.getCity())) {
            return;
        }
        String city = AreaUtils.formatCityName(location.getCity());
        activity.locationText.setText(city);
        String code = AreaUtils.getCityId(city);
        // The city id is sent when AreaUtils knows the city; otherwise the city name itself is
        // sent.
        activity.saveFieldUpdate(0, city, "City", StringUtils.isNotEmpty(code) ? code : city);
    }
}
