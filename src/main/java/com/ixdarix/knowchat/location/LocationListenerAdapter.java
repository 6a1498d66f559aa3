/*
 * Keeps the helper's lastLocation current from location callbacks.
 */
package com.ixdarix.knowchat.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * 定位结果：成功的定位记为最近一次位置，由轮询任务交给回调
 */
class LocationListenerAdapter extends BDAbstractLocationListener {

    /** 61 为卫星定位，161 为网络定位 */
    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;

    final LocationHelper helper;

    LocationListenerAdapter(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result or any other location type leaves the previous lastLocation in place
        // rather than clearing it.
        if (location != null && (location.getLocType() == TYPE_GPS || location.getLocType() == TYPE_NETWORK)) {
            helper.lastLocation = location;
        }
    }
}
