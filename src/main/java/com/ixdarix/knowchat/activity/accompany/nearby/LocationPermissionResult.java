/*
 * RxJava consumer for the location-permission result: on a grant it registers the fragment's
 * locationListener with the LocationHelper singleton, and on a denial it shows error type 0.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.ixdarix.knowchat.location.LocationHelper;

import io.reactivex.functions.Consumer;

/**
 * 定位权限结果：允许则开始定位，拒绝则显示「去开启」错误页
 */
class LocationPermissionResult implements Consumer<Boolean> {
    final NearbyPeopleFragment fragment;

    LocationPermissionResult(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // granted is unboxed here, so a null Boolean would throw a NullPointerException.
        if (granted) {
            LocationHelper.getInstance().addCallback(fragment.locationListener);
        } else {
            fragment.showLocationError(0, fragment);
        }
    }
}
