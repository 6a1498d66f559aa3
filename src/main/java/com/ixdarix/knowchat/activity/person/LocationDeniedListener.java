/*
 * Click handler that only forwards to PersonInfoEditActivity.requestLocationPermission and keeps
 * no state beyond the activity.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

/**
 * 定位权限说明框的“去开启”：申请定位权限
 */
class LocationDeniedListener implements View.OnClickListener {
    final PersonInfoEditActivity activity;

    LocationDeniedListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestLocationPermission();
    }
}
