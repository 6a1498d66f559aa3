/*
 * One-shot location callback for the nearby fragment. It unregisters itself from the
 * LocationHelper singleton first. A non-null fix hides the location error, shows loading and loads
 * page 0, and a null fix shows error type 1.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.baidu.location.BDLocation;
import com.ixdarix.knowchat.location.LocationHelper;

/**
 * 定位结果：成功则加载附近的人，失败则显示可重新定位的错误页
 */
class NearbyLocationCallback implements LocationHelper.LocationCallback {
    final NearbyPeopleFragment fragment;

    NearbyLocationCallback(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(BDLocation location) {
        // Removing the callback before any other step keeps it one-shot, even when the fragment
        // context turns out to be null below.
        LocationHelper.getInstance().removeCallback(this);
        if (fragment.context == null) {
            return;
        }
        if (location != null) {
            fragment.locationErrorLayout.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            // Resetting to 0 makes the response replace whatever list was shown before the new
            // fix.
            fragment.page = 0;
            fragment.loadNearbyPeople();
        } else {
            fragment.showLocationError(1, fragment);
        }
    }
}
