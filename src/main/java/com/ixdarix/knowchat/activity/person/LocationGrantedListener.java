/*
 * Click handler whose onClick body is empty, so a click starts no permission request and no
 * location lookup.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

/**
 * 定位权限说明框的“取消”：不申请权限，城市保持不变
 */
class LocationGrantedListener implements View.OnClickListener {
    final PersonInfoEditActivity activity;

    LocationGrantedListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
