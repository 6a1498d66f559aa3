/*
 * Cancel click on the location-permission dialog: it calls showLocationError with type 0, the
 * permission-not-enabled page.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

/**
 * 定位权限弹窗的取消：显示「去开启」错误页
 */
class LocationDialogCancelListener implements View.OnClickListener {
    final NearbyPeopleFragment fragment;

    LocationDialogCancelListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLocationError(0, fragment);
    }
}
